/*
 * Carries one web URL result, made of a nested BaseItem, an anchor uid and a return code, in Jce
 * tagged form under tags 1 to 3. writeTo and readFrom must agree on those tags. readFrom decodes
 * the nested struct through a static template that is created lazily. equals compares all three
 * fields, while display labels the return code with a key that differs from its field name.
 */
package com.duowan.biz.report.huya;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class GetWebUrlItem extends JceStruct implements Cloneable {
   public BaseItem baseItem = null;
   public long anchorUid = 0L;
   public int webUrlRet = 0;
   /**
    * Decoding template for tag 1. The first readFrom creates it, and every instance reuses it.
    */
   static BaseItem defaultBaseItem;

   public String getClassName() {
      return "HUYA.GetWebUrlItem";
   }

   public String getFullClassName() {
      return "com.duowan.biz.report.HUYA.GetWebUrlItem";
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

   public int getWebUrlRet() {
      return this.webUrlRet;
   }

   public void setWebUrlRet(int webUrlRet) {
      this.webUrlRet = webUrlRet;
   }

   /**
    * Each setter gets its own initializer value, leaving baseItem null and both numbers at 0.
    */
   public GetWebUrlItem() {
      this.setBaseItem(this.baseItem);
      this.setAnchorUid(this.anchorUid);
      this.setWebUrlRet(this.webUrlRet);
   }

   public GetWebUrlItem(BaseItem baseItem, long anchorUid, int webUrlRet) {
      this.setBaseItem(baseItem);
      this.setAnchorUid(anchorUid);
      this.setWebUrlRet(webUrlRet);
   }

   @Override
   public boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         // Non-null arguments are cast unchecked, so an argument of any other type throws
         // ClassCastException. The comparison stops at the first differing field.
         GetWebUrlItem item = (GetWebUrlItem)o;
         return JceUtil.equals(this.baseItem, item.baseItem)?(JceUtil.equals(this.anchorUid, item.anchorUid)?JceUtil.equals(this.webUrlRet, item.webUrlRet):false):false;
      }
   }

   @Override
   public int hashCode() {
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
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   @Override
   public void writeTo(JceOutputStream out) {
      out.write(this.baseItem, 1);
      out.write(this.anchorUid, 2);
      out.write(this.webUrlRet, 3);
   }

   @Override
   public void readFrom(JceInputStream in) {
      // template instance used to decode the nested struct
      if(defaultBaseItem == null) {
         defaultBaseItem = new BaseItem();
      }

      // baseItem and anchorUid are required. webUrlRet is optional and keeps its current value
      // when tag 3 is absent.
      this.setBaseItem((BaseItem)in.read(defaultBaseItem, 1, true));
      this.setAnchorUid(in.read(this.anchorUid, 2, true));
      this.setWebUrlRet(in.read(this.webUrlRet, 3, false));
   }

   @Override
   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.baseItem, "baseItem");
      displayer.display(this.anchorUid, "anchorUid");
      // Labelled "getWebUrlRet" rather than "webUrlRet", so display output carries that key.
      displayer.display(this.webUrlRet, "getWebUrlRet");
   }
}
