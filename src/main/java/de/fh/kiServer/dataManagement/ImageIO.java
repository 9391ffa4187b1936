package de.fh.kiServer.dataManagement;

import de.fh.kiServer.Constants;
import de.fh.kiServer.util.Util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;

public final class ImageIO {
	private static final List<String> supportedExtensions = Arrays.asList("bmp", "gif", "jpeg", "png");
	private static final Hashtable<String, String> allImages = new Hashtable<>();
	private static final Hashtable<String, Image> storedImages = new Hashtable<>();

	private ImageIO() {
	}
	
	/**
	 * Only one prefix applies; Halloween is checked before Christmas, summer and Easter, so that
	 * order decides overlaps.
	 */
	private static String adjustImageNameBasedOnSeasonalEvents(String imagename) {
		if(Constants.ALLOW_EVENTS) {
			if (Constants.isHalloween()) {
				return Constants.HALLOWEEN_IDENTIFIER + imagename;
			} else if (Constants.isChristmas()) {
				return Constants.CHRISTMAS_IDENTIFIER + imagename;
			} else if (Constants.isSummer()) {
				return Constants.SUMMER_IDENTIFIER + imagename;
			} else if (Constants.isEaster()) {
				return Constants.EASTER_IDENTIFIER + imagename;
			}
		}
		return imagename;
	}

	public static void discoverImages(String imageDirectoryPath) {
		File imageDirectory = new File(imageDirectoryPath);
		discoverImages(imageDirectory);
	}

	private static void discoverImages(File dir) {
		if (dir.isDirectory()) {
			// listFiles returns null if the directory cannot be read, which would throw here.
			for (File file : dir.listFiles()) {
				if (file.isFile()) {
					String extension = Util.getFileExtension(file);
					if (supportedExtensions.contains(extension)) {
						// filename without extension
						String[] splitted = file.getName().split("\\.");
						// Only the part before the first dot is kept: "a.b.png" registers as "a".
						// A later file with the same base name overwrites the earlier entry.
						String imagename = splitted[0];
						allImages.put(imagename, "file:" + file.getPath());
					}
				} else if (file.isDirectory()) {
					discoverImages(file);
				}
			}
		}
	}
	
	public static void imageToFile(Image image, String format, File file) {
		int width = (int) image.getWidth();
		int height = (int) image.getHeight();
		PixelReader pixelReader = image.getPixelReader();
		BufferedImage bImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				bImage.setRGB(x, y, pixelReader.getArgb(x, y));
			}
		}
		try {
			javax.imageio.ImageIO.write(bImage, format, file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * @return Returns the image if it exists and null otherwise
	 */
	public static Image get(String imagename) {
		return get(imagename, false);
	}
	
	/**
	 * @return Returns the image if it exists and defaultImage otherwise
	 */
	public static Image get(String imagename, Image defaultImage) {
		return get(imagename, false, defaultImage);
	}

	/**
	 * @return Returns the image if it exists and null otherwise
	 */
	public static Image get(String imagename, boolean loadIntoRAM) {
		return get(imagename, loadIntoRAM, null);
	}

	/**
	 * @param loadIntoRAM If you think, that the image will be used often and not
	 *                    removed from RAM, set this to true.
	 * @return Returns the image if it exists and defaultImage otherwise
	 */
	public static Image get(String imagename, boolean loadIntoRAM, Image defaultImage) {
		if (imagename == null) {
			throw new RuntimeException("imagename is null");
		}
		String eventImageName = adjustImageNameBasedOnSeasonalEvents(imagename);
		// Falls back to the plain name when no seasonal variant exists. If a default image is
		// given and no image has the plain name either, the seasonal name is kept, so the default
		// is cached under the seasonal name.
		if(storedImages.containsKey(eventImageName) || allImages.containsKey(eventImageName) || defaultImage != null && !allImages.containsKey(imagename)) {
			imagename = eventImageName;
		}
		if (storedImages.containsKey(imagename)) {
			return storedImages.get(imagename);
		}
		if (allImages.containsKey(imagename)) {
			// A new Image is built on each call unless loadIntoRAM caches it.
			Image image = new Image(allImages.get(imagename));
			if (loadIntoRAM) {
				storedImages.put(imagename, image);
			}
			return image;
		}

		if (defaultImage == null) {
			return null;
		}

		// The default is cached, so later calls for this name return it even when loadIntoRAM is
		// false.
		storedImages.put(imagename, defaultImage);
		return defaultImage;
	}

	public static void remove(String imagename) {
		// Uses the seasonal name, matching the key that get caches under while the same event is
		// active.
		imagename = adjustImageNameBasedOnSeasonalEvents(imagename);
		storedImages.remove(imagename);
	}

	public static void put(String imagename, Image image) {
		imagename = adjustImageNameBasedOnSeasonalEvents(imagename);
		storedImages.put(imagename, image);
	}

	/**
	 * @return returns True if the image exists or false otherwise
	 */
	public static boolean doesImageExist(String imagename) {
		// Looks up the raw name with no seasonal prefix, unlike get.
		return allImages.containsKey(imagename);
	}

	/**
	 * @return returns True if the image is stored, or false otherwise
	 */
	public static boolean hasImageStored(String imagename) {
		return storedImages.containsKey(adjustImageNameBasedOnSeasonalEvents(imagename)) || storedImages.containsKey(imagename);
	}
}
