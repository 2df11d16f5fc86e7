/*
 * Holds one client playback report record: a nested BaseItem, an anchor uid, a terminal type, and
 * integer stall, frame, load, picture, disconnect and delay figures. writeTo emits the fields in
 * tag order and readFrom rebuilds them from the same tags. readFrom decodes the nested struct
 * through a static template instance that is created on first use. equals compares every field,
 * and display prints each one under its own name.
 */
package com.duowan.biz.report.huya;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

/**
 * Report record with one client playback sample and a nested BaseItem. Tags 1 to 11 are used in
 * field order by both writeTo and readFrom, so a field's tag must stay the same in both.
 */
public final class ClientBaseItem extends JceStruct implements Cloneable {
   /**
    * Null until it is set or read in; readFrom treats its tag as required.
    */
   public BaseItem baseItem = null;
   public long anchorUid = 0L;
   public int termType = 0;
   public int stuckTime = 0;
   public int stuckCount = 0;
   public int lostFrame = 0;
   public int loadTime = 0;
   public int noPicCount = 0;
   public int disConCount = 0;
   public int videoDelay = 0;
   /**
    * Starts at 1, unlike the other numeric fields, so a default-constructed record writes 1 under
    * tag 11.
    */
   public int version = 1;
   /**
    * Decoding template for tag 1. The first readFrom creates it, and every instance shares it
    * afterwards.
    */
   static BaseItem defaultBaseItem;
   static int iVersion = 0;

   public String getClassName() {
      return "HUYA.ClientBaseItem";
   }

   public String getFullClassName() {
      return "com.duowan.biz.report.HUYA.ClientBaseItem";
   }

   public BaseItem getBaseItem() {
      return this.baseItem;
   }

   public void setBaseItem(BaseItem baseItem) {
      this.baseItem = baseItem;
   }

   public long getAnchorUid() {
      return this.anchorUid;
   }

   public void setAnchorUid(long anchorUid) {
      this.anchorUid = anchorUid;
   }

   public int getTermType() {
      return this.termType;
   }

   public void setTermType(int termType) {
      this.termType = termType;
   }

   public int getStuckTime() {
      return this.stuckTime;
   }

   public void setStuckTime(int stuckTime) {
      this.stuckTime = stuckTime;
   }

   public int getStuckCount() {
      return this.stuckCount;
   }

   public void setStuckCount(int stuckCount) {
      this.stuckCount = stuckCount;
   }

   public int getLostFrame() {
      return this.lostFrame;
   }

   public void setLostFrame(int lostFrame) {
      this.lostFrame = lostFrame;
   }

   public int getLoadTime() {
      return this.loadTime;
   }

   public void setLoadTime(int loadTime) {
      this.loadTime = loadTime;
   }

   public int getNoPicCount() {
      return this.noPicCount;
   }

   public void setNoPicCount(int noPicCount) {
      this.noPicCount = noPicCount;
   }

   public int getDisConCount() {
      return this.disConCount;
   }

   public void setDisConCount(int disConCount) {
      this.disConCount = disConCount;
   }

   public int getVideoDelay() {
      return this.videoDelay;
   }

   public void setVideoDelay(int videoDelay) {
      this.videoDelay = videoDelay;
   }

   public int getVersion() {
      return this.version;
   }

   public void setVersion(int version) {
      this.version = version;
   }

   /**
    * Each setter receives the field's own initializer value, so a new record holds a null
    * baseItem, version 1 and zero in every other field.
    */
   public ClientBaseItem() {
      this.setBaseItem(this.baseItem);
      this.setAnchorUid(this.anchorUid);
      this.setTermType(this.termType);
      this.setStuckTime(this.stuckTime);
      this.setStuckCount(this.stuckCount);
      this.setLostFrame(this.lostFrame);
      this.setLoadTime(this.loadTime);
      this.setNoPicCount(this.noPicCount);
      this.setDisConCount(this.disConCount);
      this.setVideoDelay(this.videoDelay);
      this.setVersion(this.version);
   }

   /**
    * Each argument is stored as given, and baseItem is kept by reference.
    */
   public ClientBaseItem(BaseItem baseItem, long anchorUid, int termType, int stuckTime, int stuckCount, int lostFrame, int loadTime, int noPicCount, int disConCount, int videoDelay, int version) {
      this.setBaseItem(baseItem);
      this.setAnchorUid(anchorUid);
      this.setTermType(termType);
      this.setStuckTime(stuckTime);
      this.setStuckCount(stuckCount);
      this.setLostFrame(lostFrame);
      this.setLoadTime(loadTime);
      this.setNoPicCount(noPicCount);
      this.setDisConCount(disConCount);
      this.setVideoDelay(videoDelay);
      this.setVersion(version);
   }

   @Override
   public boolean equals(Object o) {
      // A null argument is unequal. Any other argument that is not a ClientBaseItem makes the cast
      // below throw ClassCastException.
      if(o == null) {
         return false;
      } else {
         ClientBaseItem item = (ClientBaseItem)o;
         // Compares the fields in tag order and returns false at the first mismatch. Two records
         // that differ only in videoDelay pass ten checks and fail on the eleventh.
         return JceUtil.equals(this.baseItem, item.baseItem)?(JceUtil.equals(this.anchorUid, item.anchorUid)?(JceUtil.equals(this.termType, item.termType)?(JceUtil.equals(this.stuckTime, item.stuckTime)?(JceUtil.equals(this.stuckCount, item.stuckCount)?(JceUtil.equals(this.lostFrame, item.lostFrame)?(JceUtil.equals(this.loadTime, item.loadTime)?(JceUtil.equals(this.noPicCount, item.noPicCount)?(JceUtil.equals(this.disConCount, item.disConCount)?(JceUtil.equals(this.videoDelay, item.videoDelay)?JceUtil.equals(this.version, item.version):false):false):false):false):false):false):false):false):false):false;
      }
   }

   @Override
   public int hashCode() {
      // Every call creates, catches and prints an exception, then returns 0, so all instances
      // share one hash value.
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   @Override
   public Object clone() {
      Object o = null;

      try {
         // Object.clone makes a shallow copy, so the clone shares the same BaseItem reference.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         // Cannot be reached while the class implements Cloneable.
         assert false;
      }

      return o;
   }

   @Override
   public void writeTo(JceOutputStream out) {
      // The write order and tag numbers must match the reads in readFrom field for field.
      out.write(this.baseItem, 1);
      out.write(this.anchorUid, 2);
      out.write(this.termType, 3);
      out.write(this.stuckTime, 4);
      out.write(this.stuckCount, 5);
      out.write(this.lostFrame, 6);
      out.write(this.loadTime, 7);
      out.write(this.noPicCount, 8);
      out.write(this.disConCount, 9);
      out.write(this.videoDelay, 10);
      out.write(this.version, 11);
   }

   @Override
   public void readFrom(JceInputStream in) {
      // template instance used to decode the nested struct
      if(defaultBaseItem == null) {
         defaultBaseItem = new BaseItem();
      }

      // Tags 1 to 3 are read as required and tags 4 to 11 as optional.
      this.setBaseItem((BaseItem)in.read(defaultBaseItem, 1, true));
      this.setAnchorUid(in.read(this.anchorUid, 2, true));
      this.setTermType(in.read(this.termType, 3, true));
      // Each optional read passes the field's current value as its default, so a field whose tag
      // is absent keeps what it held. On a fresh record, version stays 1 and the others stay 0.
      this.setStuckTime(in.read(this.stuckTime, 4, false));
      this.setStuckCount(in.read(this.stuckCount, 5, false));
      this.setLostFrame(in.read(this.lostFrame, 6, false));
      this.setLoadTime(in.read(this.loadTime, 7, false));
      this.setNoPicCount(in.read(this.noPicCount, 8, false));
      this.setDisConCount(in.read(this.disConCount, 9, false));
      this.setVideoDelay(in.read(this.videoDelay, 10, false));
      this.setVersion(in.read(this.version, 11, false));
   }

   @Override
   public void display(StringBuilder builder, int level) {
      // Fields are rendered at the given indent level in the same order as their tags.
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.baseItem, "baseItem");
      displayer.display(this.anchorUid, "anchorUid");
      displayer.display(this.termType, "termType");
      displayer.display(this.stuckTime, "stuckTime");
      displayer.display(this.stuckCount, "stuckCount");
      displayer.display(this.lostFrame, "lostFrame");
      displayer.display(this.loadTime, "loadTime");
      displayer.display(this.noPicCount, "noPicCount");
      displayer.display(this.disConCount, "disConCount");
      displayer.display(this.videoDelay, "videoDelay");
      displayer.display(this.version, "version");
   }
}
