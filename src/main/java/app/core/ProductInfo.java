/*
 * Plain product record; every field, the price included, is held as a String.
 */
package app.core;

public class ProductInfo{
  public String productId;

  public String productName;

  public String description;

  public String currency;

  public String price;

  public String imageUrl;

  public String date;

  public String store;


}
