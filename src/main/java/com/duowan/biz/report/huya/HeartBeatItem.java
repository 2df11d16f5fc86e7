/*
 * Holds one heartbeat report under Jce tags 1 to 18. It contains a nested BaseItem, strings
 * describing the client environment and component versions, and integer speeds, sizes and type
 * codes. writeTo emits the fields in ascending tag order and skips any string field that is null.
 * readFrom reads every tag back, with only tag 1 required, and decodes the nested struct through a
 * static template created on first use. equals walks all eighteen fields in tag order, and display
 * prints them under their field names.
 */
package com.duowan.biz.report.huya;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class HeartBeatItem extends JceStruct implements Cloneable {
   public BaseItem baseItem = null;
   /**
    * Every string field starts as the empty string, not null, so a default-constructed item writes
    * all of tags 2 to 7, tag 9 and tags 12 to 15.
    */
   public String windowOsVer = "";
   public String brower = "";
   public String browerVer = "";
   public String videoCard = "";
   public String cpu = "";
   public String memoryName = "";
   /**
    * Integer fields start at 0 and are always written.
    */
   public int memorySize = 0;
   /**
    * Unlike the int version field of ClientBaseItem, this one is a string, written under tag 9.
    */
   public String version = "";
   public int downSpeed = 0;
   /**
    * Written under tag 11. Here it is optional on read, whereas the field of the same name in
    * ClientBaseItem is required.
    */
   public int termType = 0;
   public String templateVer = "";
   public String yyVer = "";
   public String gameLiveLanchVer = "";
   public String hyAssiantVer = "";
   public int upSpeed = 0;
   public int anchorType = 0;
   public int hbType = 0;
   /**
    * Decoding template for tag 1. The first readFrom creates it, and every instance shares it.
    */
   static BaseItem defaultBaseItem;
   static int iVersion = 0;
   static int iType = 0;
   static int iSampleInterVal = 0;

   public String getClassName() {
      return "HUYA.HeartBeatItem";
   }

   public String getFullClassName() {
      return "com.duowan.biz.report.HUYA.HeartBeatItem";
   }

   public BaseItem getBaseItem() {
      return this.baseItem;
   }

   public void setBaseItem(BaseItem baseItem) {
      this.baseItem = baseItem;
   }

   public String getWindowOsVer() {
      return this.windowOsVer;
   }

   public void setWindowOsVer(String windowOsVer) {
      this.windowOsVer = windowOsVer;
   }

   public String getBrower() {
      return this.brower;
   }

   public void setBrower(String brower) {
      this.brower = brower;
   }

   public String getBrowerVer() {
      return this.browerVer;
   }

   public void setBrowerVer(String browerVer) {
      this.browerVer = browerVer;
   }

   public String getVideoCard() {
      return this.videoCard;
   }

   public void setVideoCard(String videoCard) {
      this.videoCard = videoCard;
   }

   public String getCpu() {
      return this.cpu;
   }

   public void setCpu(String cpu) {
      this.cpu = cpu;
   }

   public String getMemoryName() {
      return this.memoryName;
   }

   public void setMemoryName(String memoryName) {
      this.memoryName = memoryName;
   }

   public int getMemorySize() {
      return this.memorySize;
   }

   public void setMemorySize(int memorySize) {
      this.memorySize = memorySize;
   }

   public String getVersion() {
      return this.version;
   }

   public void setVersion(String version) {
      this.version = version;
   }

   public int getDownSpeed() {
      return this.downSpeed;
   }

   public void setDownSpeed(int downSpeed) {
      this.downSpeed = downSpeed;
   }

   public int getTermType() {
      return this.termType;
   }

   public void setTermType(int termType) {
      this.termType = termType;
   }

   public String getTemplateVer() {
      return this.templateVer;
   }

   public void setTemplateVer(String templateVer) {
      this.templateVer = templateVer;
   }

   public String getYyVer() {
      return this.yyVer;
   }

   public void setYyVer(String yyVer) {
      this.yyVer = yyVer;
   }

   public String getGameLiveLanchVer() {
      return this.gameLiveLanchVer;
   }

   public void setGameLiveLanchVer(String gameLiveLanchVer) {
      this.gameLiveLanchVer = gameLiveLanchVer;
   }

   public String getHyAssiantVer() {
      return this.hyAssiantVer;
   }

   public void setHyAssiantVer(String hyAssiantVer) {
      this.hyAssiantVer = hyAssiantVer;
   }

   public int getUpSpeed() {
      return this.upSpeed;
   }

   public void setUpSpeed(int upSpeed) {
      this.upSpeed = upSpeed;
   }

   public int getAnchorType() {
      return this.anchorType;
   }

   public void setAnchorType(int anchorType) {
      this.anchorType = anchorType;
   }

   public int getHbType() {
      return this.hbType;
   }

   public void setHbType(int hbType) {
      this.hbType = hbType;
   }

   /**
    * Each setter is handed its own initializer value, so the defaults stay in place: a null
    * baseItem, empty strings and zero ints.
    */
   public HeartBeatItem() {
      this.setBaseItem(this.baseItem);
      this.setWindowOsVer(this.windowOsVer);
      this.setBrower(this.brower);
      this.setBrowerVer(this.browerVer);
      this.setVideoCard(this.videoCard);
      this.setCpu(this.cpu);
      this.setMemoryName(this.memoryName);
      this.setMemorySize(this.memorySize);
      this.setVersion(this.version);
      this.setDownSpeed(this.downSpeed);
      this.setTermType(this.termType);
      this.setTemplateVer(this.templateVer);
      this.setYyVer(this.yyVer);
      this.setGameLiveLanchVer(this.gameLiveLanchVer);
      this.setHyAssiantVer(this.hyAssiantVer);
      this.setUpSpeed(this.upSpeed);
      this.setAnchorType(this.anchorType);
      this.setHbType(this.hbType);
   }

   /**
    * Arguments are stored as given. A null string is accepted, and writeTo then leaves out that
    * field's tag.
    */
   public HeartBeatItem(BaseItem baseItem, String windowOsVer, String brower, String browerVer, String videoCard, String cpu, String memoryName, int memorySize, String version, int downSpeed, int termType, String templateVer, String yyVer, String gameLiveLanchVer, String hyAssiantVer, int upSpeed, int anchorType, int hbType) {
      this.setBaseItem(baseItem);
      this.setWindowOsVer(windowOsVer);
      this.setBrower(brower);
      this.setBrowerVer(browerVer);
      this.setVideoCard(videoCard);
      this.setCpu(cpu);
      this.setMemoryName(memoryName);
      this.setMemorySize(memorySize);
      this.setVersion(version);
      this.setDownSpeed(downSpeed);
      this.setTermType(termType);
      this.setTemplateVer(templateVer);
      this.setYyVer(yyVer);
      this.setGameLiveLanchVer(gameLiveLanchVer);
      this.setHyAssiantVer(hyAssiantVer);
      this.setUpSpeed(upSpeed);
      this.setAnchorType(anchorType);
      this.setHbType(hbType);
   }

   @Override
   public boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         // Non-null arguments are cast unchecked, so they must be HeartBeatItem. String fields are
         // compared through the Object form of JceUtil.equals and ints through the int form, in tag order.
         HeartBeatItem item = (HeartBeatItem)o;
         // Returns false at the first differing field without checking the rest. Two items that
         // differ only in hbType fail only at the final check.
         return JceUtil.equals(this.baseItem, item.baseItem)?(JceUtil.equals((Object)this.windowOsVer, (Object)item.windowOsVer)?(JceUtil.equals((Object)this.brower, (Object)item.brower)?(JceUtil.equals((Object)this.browerVer, (Object)item.browerVer)?(JceUtil.equals((Object)this.videoCard, (Object)item.videoCard)?(JceUtil.equals((Object)this.cpu, (Object)item.cpu)?(JceUtil.equals((Object)this.memoryName, (Object)item.memoryName)?(JceUtil.equals(this.memorySize, item.memorySize)?(JceUtil.equals((Object)this.version, (Object)item.version)?(JceUtil.equals(this.downSpeed, item.downSpeed)?(JceUtil.equals(this.termType, item.termType)?(JceUtil.equals((Object)this.templateVer, (Object)item.templateVer)?(JceUtil.equals((Object)this.yyVer, (Object)item.yyVer)?(JceUtil.equals((Object)this.gameLiveLanchVer, (Object)item.gameLiveLanchVer)?(JceUtil.equals((Object)this.hyAssiantVer, (Object)item.hyAssiantVer)?(JceUtil.equals(this.upSpeed, item.upSpeed)?(JceUtil.equals(this.anchorType, item.anchorType)?JceUtil.equals(this.hbType, item.hbType):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false):false;
      }
   }

   @Override
   public int hashCode() {
      // Every call prints the stack trace of a caught exception and returns 0, so all instances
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
         // Object.clone copies the fields shallowly, so the clone shares baseItem and the string
         // references.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         // Cannot be reached while the class implements Cloneable.
         assert false;
      }

      return o;
   }

   @Override
   public void writeTo(JceOutputStream out) {
      // Tag 1 is written without a null check, unlike the strings that follow.
      out.write(this.baseItem, 1);
      // A null string leaves tag 2 out of the stream entirely. Because readFrom reads tag 2 as
      // optional, decoding still succeeds.
      if(this.windowOsVer != null) {
         out.write(this.windowOsVer, 2);
      }

      if(this.brower != null) {
         out.write(this.brower, 3);
      }

      if(this.browerVer != null) {
         out.write(this.browerVer, 4);
      }

      if(this.videoCard != null) {
         out.write(this.videoCard, 5);
      }

      if(this.cpu != null) {
         out.write(this.cpu, 6);
      }

      if(this.memoryName != null) {
         out.write(this.memoryName, 7);
      }

      // Tags stay ascending across the mix of types: strings and ints both go through
      // out.write. A new field must be placed by its tag number.
      out.write(this.memorySize, 8);
      if(this.version != null) {
         out.write(this.version, 9);
      }

      // Int fields have no null case, so tags 10 and 11 are always present.
      out.write(this.downSpeed, 10);
      out.write(this.termType, 11);
      if(this.templateVer != null) {
         out.write(this.templateVer, 12);
      }

      if(this.yyVer != null) {
         out.write(this.yyVer, 13);
      }

      if(this.gameLiveLanchVer != null) {
         out.write(this.gameLiveLanchVer, 14);
      }

      if(this.hyAssiantVer != null) {
         out.write(this.hyAssiantVer, 15);
      }

      // Tags 16 to 18 are always written, so they are present even when every string before them
      // was skipped.
      out.write(this.upSpeed, 16);
      out.write(this.anchorType, 17);
      out.write(this.hbType, 18);
   }

   @Override
   public void readFrom(JceInputStream in) {
      // template instance used to decode the nested struct
      if(defaultBaseItem == null) {
         defaultBaseItem = new BaseItem();
      }

      // Only tag 1 is read as required. A stream that lacks it fails here, while any of tags 2 to
      // 18 may be absent.
      this.setBaseItem((BaseItem)in.read(defaultBaseItem, 1, true));
      // Strings go through readString, which is not given the field's current value, unlike the
      // int reads below.
      this.setWindowOsVer(in.readString(2, false));
      this.setBrower(in.readString(3, false));
      this.setBrowerVer(in.readString(4, false));
      this.setVideoCard(in.readString(5, false));
      this.setCpu(in.readString(6, false));
      this.setMemoryName(in.readString(7, false));
      // Int reads pass the current value as the default, so when a tag is absent memorySize,
      // downSpeed and the other ints keep what they held. On a fresh item that value is 0.
      this.setMemorySize(in.read(this.memorySize, 8, false));
      this.setVersion(in.readString(9, false));
      this.setDownSpeed(in.read(this.downSpeed, 10, false));
      this.setTermType(in.read(this.termType, 11, false));
      this.setTemplateVer(in.readString(12, false));
      this.setYyVer(in.readString(13, false));
      this.setGameLiveLanchVer(in.readString(14, false));
      this.setHyAssiantVer(in.readString(15, false));
      this.setUpSpeed(in.read(this.upSpeed, 16, false));
      this.setAnchorType(in.read(this.anchorType, 17, false));
      // A field added after hbType would need tag 19, both here and in writeTo.
      this.setHbType(in.read(this.hbType, 18, false));
   }

   @Override
   public void display(StringBuilder builder, int level) {
      // Fields print under their own names in tag order, strings and ints alike.
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.baseItem, "baseItem");
      displayer.display(this.windowOsVer, "windowOsVer");
      displayer.display(this.brower, "brower");
      displayer.display(this.browerVer, "browerVer");
      displayer.display(this.videoCard, "videoCard");
      displayer.display(this.cpu, "cpu");
      displayer.display(this.memoryName, "memoryName");
      displayer.display(this.memorySize, "memorySize");
      displayer.display(this.version, "version");
      displayer.display(this.downSpeed, "downSpeed");
      displayer.display(this.termType, "termType");
      displayer.display(this.templateVer, "templateVer");
      displayer.display(this.yyVer, "yyVer");
      displayer.display(this.gameLiveLanchVer, "gameLiveLanchVer");
      displayer.display(this.hyAssiantVer, "hyAssiantVer");
      displayer.display(this.upSpeed, "upSpeed");
      displayer.display(this.anchorType, "anchorType");
      displayer.display(this.hbType, "hbType");
   }
}
