/*
 * Names cache files by hashing the URI's bytes, encoded with the platform default charset, with
 * MD5 and writing the non-negative digest value in base 36.
 */
package app.core;

import com.nostra13.universalimageloader.utils.L;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Generates MD5 names for files at disk cache
 */
public class Md5FileNameGenerator implements FileNameGenerator {

  private static final String MD5_ALGORITHM = "MD5";
  private static final int RADIX = 36;

  @Override
  public String generateName(final String imageUri) {
    byte[] md5 = digest(imageUri.getBytes());
    // The BigInteger constructor reads the digest as signed two's complement, so abs keeps a minus
    // sign out of the name.
    BigInteger bi = new BigInteger(md5).abs();
    return bi.toString(RADIX);
  }

  private byte[] digest(byte[] bytes) {
    byte[] digested = null;
    try {
      MessageDigest messageDigest = MessageDigest.getInstance(MD5_ALGORITHM);
      messageDigest.update(bytes);
      digested = messageDigest.digest();
    } catch (NoSuchAlgorithmException e) {
      L.e(e);
    }
    return digested;
  }
}
