package app.core;

/** Generates names for files at disk cache */
public class HashCodeFileNameGenerator implements FileNameGenerator {
	@Override
	public String generateName(String imageUri) {
		// Decimal String.hashCode, which may be negative; different URIs can produce the same
		// name.
		return String.valueOf(imageUri.hashCode());
	}
}
