package app.core;

/** Generates names for files at disk cache */
public interface FileNameGenerator {
	/** Generates unique file name for image defined by URI */
	String generateName(String imageUri);
}
