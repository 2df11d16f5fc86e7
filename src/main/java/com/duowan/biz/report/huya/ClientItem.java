/*
 * Wraps a list of ClientBaseItem records as one Jce struct under tag 1. readFrom decodes the list
 * using a static one-element template list, whose element tells the decoder the element type.
 * writeTo, equals and display each work on the whole list at once.
 */
package com.duowan.biz.report.huya;

import java.util.ArrayList;

import app.core.JceDisplayer;
import app.core.JceInputStream;
import app.core.JceOutputStream;
import app.core.JceStruct;
import app.core.JceUtil;

public final class ClientItem extends JceStruct implements Cloneable {
   /**
    * Null until it is set or read in, and writeTo passes it as it is under tag 1.
    */
   public ArrayList<ClientBaseItem> itemList = null;
   /**
    * Decoding template. The first readFrom fills it with a single default ClientBaseItem, and all
    * instances share it.
    */
   static ArrayList<ClientBaseItem> iVersion;

   public String getClassName() {
      return "HUYA.ClientItem";
   }

   public String getFullClassName() {
      return "com.duowan.biz.report.HUYA.ClientItem";
   }

   public ArrayList<ClientBaseItem> getItemList() {
      return this.itemList;
   }

   public void setItemList(ArrayList<ClientBaseItem> itemList) {
      this.itemList = itemList;
   }

   public ClientItem() {
      this.setItemList(this.itemList);
   }

   public ClientItem(ArrayList<ClientBaseItem> itemList) {
      this.setItemList(itemList);
   }

   @Override
   public boolean equals(Object o) {
      if(o == null) {
         return false;
      } else {
         // Non-null arguments are cast unchecked, so they must be ClientItem. The lists are
         // compared through JceUtil.equals.
         ClientItem item = (ClientItem)o;
         return JceUtil.equals((Object)this.itemList, (Object)item.itemList);
      }
   }

   @Override
   public int hashCode() {
      // Returns 0 for every instance after printing the stack trace of a caught exception.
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
         // Shallow copy, so the clone shares the same list object.
         o = super.clone();
      } catch (CloneNotSupportedException e) {
         assert false;
      }

      return o;
   }

   @Override
   public void writeTo(JceOutputStream out) {
      out.write(this.itemList, 1);
   }

   @Override
   @SuppressWarnings("unchecked")
   public void readFrom(JceInputStream in) {
      // template list whose single element tells the decoder the element type
      if(iVersion == null) {
         iVersion = new ArrayList<>();
         ClientBaseItem item = new ClientBaseItem();
         iVersion.add(item);
      }

      // Tag 1 is required. The unchecked cast relies on the decoder returning a list shaped like
      // the template.
      this.setItemList((ArrayList<ClientBaseItem>)in.read((Object)iVersion, 1, true));
   }

   @Override
   public void display(StringBuilder builder, int level) {
      new JceDisplayer(builder, level).display(this.itemList, "itemList");
   }
}
