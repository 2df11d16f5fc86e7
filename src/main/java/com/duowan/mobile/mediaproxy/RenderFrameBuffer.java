/*
 * Wraps a native render context that links to video streams and renders frames into a Java-side
 * direct ByteBuffer. The constructor creates the context, linkToStream and unLinkFromStream attach
 * it to a group and stream, and render asks native code to produce a frame. createByteBufferIfNeed
 * and setYUVBufferInfo record the buffer and plane layout that the getters then report. release
 * frees the context and drops the buffer, so no call that passes mContext should follow it.
 */
package com.duowan.mobile.mediaproxy;

import android.util.Log;

import java.nio.ByteBuffer;

import app.core.Logger;

public class RenderFrameBuffer {

	public static final int FORMAT_RGB = 0;
	public static final int FORMAT_NV12 = 1;
	public static final int FORMAT_I420 = 2;
	public static final int FORMAT_RGB565 = 3;
	public static final int FORMAT_UNKNOWN = 4;

	/**
	 * With YUV rendering off, the format is fixed to FORMAT_RGB565; otherwise it stays
	 * FORMAT_UNKNOWN until setYUVBufferInfo sets it.
	 */
	public RenderFrameBuffer(boolean isEnableYUVRender) {
		if (!isEnableYUVRender) {
			mFrameFormat = FORMAT_RGB565;
		}
		mContext = createRenderFrameBufferContext(isEnableYUVRender);
	}

	public boolean linkToStream(long groupId, long streamId) {
		int result = linkToVideoStream(mContext, groupId, streamId);
		// Each id is logged as its high and low 32-bit halves; the native call reports success as
		// 0.
		Logger.info(this, "[call] RenderFrameBuffer.linkFromVideo groupId %d %d, streamId %d %d, res %d context: %d", groupId >> 32, groupId & 0xFFFFFFFFL, streamId >> 32, streamId & 0xFFFFFFFFL, result, mContext);
		return (result == 0);
	}

	public boolean unLinkFromStream(long groupId, long streamId) {
		int result = unLinkFromVideoStream(mContext, groupId, streamId);
		Logger.info(this, "[call] RenderFrameBuffer.unLinkFromStream groupId %d %d, streamId %d %d, res %d context: %d", groupId >> 32, groupId & 0xFFFFFFFFL, streamId >> 32, streamId & 0xFFFFFFFFL, result, mContext);
		return (result == 0);
	}

	public boolean render() {
		return renderFrame(mContext);
	}

	public ByteBuffer getFrame() {
		return mFrameBuffer;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public int getPixWidth() {
		return mPixWidth;
	}

	public int getFrameFormat() {
		return mFrameFormat;
	}

	public int getWidthY() {
		return mWidthY;
	}

	public int getHeightY() {
		return mHeightY;
	}

	public int getWidthUV() {
		return mWidthUV;
	}

	public int getHeightUV() {
		return mHeightUV;
	}

	public int getOffsetY() {
		return mOffsetY;
	}

	public int getOffsetU() {
		return mOffsetU;
	}

	public int getOffsetV() {
		return mOffsetV;
	}

	/**
	 * Reuses the buffer only when width and height match and a buffer exists; bitsPerPixel and
	 * pixWidth are not compared. The size is bitsPerPixel*width*height/8 in int arithmetic, e.g.
	 * 12 bits at 1280x720 gives 1382400 bytes. If allocation fails it returns null and the old
	 * buffer is gone.
	 */
	public ByteBuffer createByteBufferIfNeed(int width, int height, int bitsPerPixel, int pixWidth) {
		if (mWidth == width && mHeight == height && null != mFrameBuffer) {
			return mFrameBuffer;
		}
		mWidth = width;
		mHeight = height;
		mPixWidth = pixWidth;
		Log.d("createByteBufferIfNeed", "width " + width + " height " + height + " pixwidth " + pixWidth);
		try {
			mFrameBuffer = ByteBuffer.allocateDirect(bitsPerPixel * width * height / 8);
		} catch (Throwable e) {
			mFrameBuffer = null;
			Logger.error(this, e.getMessage());
		}
		return mFrameBuffer;
	}

	public void setYUVBufferInfo(int format, int widthY, int heightY, int widthUV, int heightUV, int offsetY, int offsetU, int offsetV) {
		mFrameFormat = format;
		mWidthY = widthY;
		mHeightY = heightY;
		mWidthUV = widthUV;
		mHeightUV = heightUV;
		mOffsetY = offsetY;
		mOffsetU = offsetU;
		mOffsetV = offsetV;
	}

	public void release() {
		release(mContext);
		mFrameBuffer = null;
		mContext = 0L;
	}

	public long getContext() {
		return mContext;
	}

	private native long createRenderFrameBufferContext(boolean isEnableYUVRender);

	private native int linkToVideoStream(long context, long groupId, long streamId);

	private native int unLinkFromVideoStream(long context, long groupId, long streamId);

	private native void release(long context);

	private native boolean renderFrame(long context);

	/**
	 * -1 until the native context is created, 0 after release.
	 */
	private long mContext = -1;
	private ByteBuffer mFrameBuffer = null;
	private int mWidth = 0;
	private int mHeight = 0;
	private int mPixWidth = 0;
	private int mFrameFormat = FORMAT_UNKNOWN;
	private int mWidthY = 0;
	private int mHeightY = 0;
	private int mWidthUV = 0;
	private int mHeightUV = 0;
	private int mOffsetY = 0;
	private int mOffsetU = 0;
	private int mOffsetV = 0;
}
