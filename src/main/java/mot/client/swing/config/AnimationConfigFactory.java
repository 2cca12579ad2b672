package mot.client.swing.config;

import java.util.Collection;
import java.util.HashMap;

import mot.common.bean.NameIntPair;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLDocumentHandler;

/**
 * Class to hold a list of image animation configurations.
 * 
 */

public class AnimationConfigFactory {
	/**
	 * Used by both getInstance and preLoad, so both read the same resource.
	 */
	private final static String CONFIG_PATH = "xml/animation_config.xml";
	
	/**
	 * Returned by getLife when no interval of that name is configured.
	 */
	private final static int DEFAULT_LIFE = 10;
	private static AnimationConfigFactory instance;
	
	/**
	 * Keyed by interval name; a later entry with the same name replaces the earlier one.
	 */
	private HashMap intervals = new HashMap();
	/**
	 * Keys here are both weapon names and group names, optionally with a suffix attached.
	 */
	private HashMap weaponFireConfigs = new HashMap();
	private HashMap imageAnimationConfigs = new HashMap();
	private HashMap imageConfigs = new HashMap();
	private HashMap imageStrokeConfigs = new HashMap();
	private HashMap imageDuelStrokeConfigs = new HashMap();
	private HashMap imageScrollConfigs = new HashMap();
	private String[] noWeaponFireAnimation;
	private String[] noDamageAnimation;
	
	/**
	 * These five are cached lookups filled on first use from the shared instance.
	 */
	private ImageAnimationConfig shieldsAnimation;
	private ImageAnimationConfig asteroidAnimation;
	private ImageAnimationConfig asteroidRingAnimation;	
	private ImageAnimationConfig spaceDistortionAnimation;	
	private ImageAnimationConfig craftWreckageAnimation;	
	
	private final static String SHIELDS_NAME = "shields";
	private final static String ASTEROIDS_NAME = "asteroids";
	private final static String ASTEROID_RING_NAME = "asteroid_ring";
	private final static String SPACE_DISTORTION_NAME = "space_distortion";	
	private final static String CRAFT_WRECKAGE_NAME = "craft_wreckage";	
	
	
	/**
	 * Get an instance of this factory.
	 * 
	 * @return the instance
	 * @throws ApplicationError on parsing error 
	 */
	public static AnimationConfigFactory getInstance() throws ApplicationError {
		// The lazy check is not synchronized, so concurrent first calls could each parse the
		// resource.
		if (instance == null) {
			// The parsed resource must produce an AnimationConfigFactory or this cast fails.
			instance = (AnimationConfigFactory)XMLDocumentHandler.parseResource(CONFIG_PATH);
		}
		return instance;
	}
	
	
	/**
	 * Load the factory in order to verify the DOM and preload.
	 * 
	 * @throws ApplicationError
	 */
	public static void preLoad() throws ApplicationError {
		// Replaces any existing instance unconditionally and builds through the DomTree
		// constructor instead of parseResource.
		instance = new AnimationConfigFactory(DomFactory.load(CONFIG_PATH));

	}
	
	
	public AnimationConfigFactory() {
	    // do nothing
	}
	
	
	/**
	 * Construct from a DOM document tree node.
	 * 
	 * @param tree tree to parse
	 * @throws ApplicationError
	 */
	public AnimationConfigFactory(DomTree tree) throws ApplicationError {
		DomNode root = tree.getNodeByName("animation-config-list");
		// Both no-animation lists are split from comma-separated text, so these nodes must hold
		// values.
		setNoWeaponFireAnimation(root.getNodeValueByName_String("no-weapon-fire-animation"));
		setNoDamageAnimation(root.getNodeValueByName_String("no-damage-animation"));
		DomNode[] intervalNodes = root.getNodesByName("interval");
		// Every section is optional; a missing tag leaves its map empty.
		if (intervalNodes != null) {
			for (int i = 0; i < intervalNodes.length; i++) {
				setInterval(new NameIntPair(intervalNodes[i]));
			}
		}
		// weapon fire configs
		DomNode[] animationNodes = root.getNodesByName("weapon-fire-animation-config");
		if (animationNodes != null) {
			for (int i=0; i<animationNodes.length; i++) {
				setWeaponFireAnimationConfig(new WeaponFireAnimationConfig(animationNodes[i]));
			}
		}
		// image animation configs
		animationNodes = root.getNodesByName("image-animation-config");
		if (animationNodes != null) {
			for (int i=0; i<animationNodes.length; i++) {
				setImageAnimationConfig(new ImageAnimationConfig(animationNodes[i]));
			}
		}
		// image configs
		animationNodes = root.getNodesByName("image-config");
		if (animationNodes != null) {
			for (int i=0; i<animationNodes.length; i++) {
				setImageConfig(new ImageConfig(animationNodes[i]));
			}
		}
		// stroke animation configs
		animationNodes = root.getNodesByName("image-stroke-animation-config");
		if (animationNodes != null) {
			for (int i=0; i<animationNodes.length; i++) {
				setImageStrokeAnimationConfig(new ImageStrokeAnimationConfig(animationNodes[i]));
			}
		}
		// scroll animation configs
		animationNodes = root.getNodesByName("image-scroll-animation-config");
		if (animationNodes != null) {
			for (int i=0; i<animationNodes.length; i++) {
				setImageScrollAnimationConfig(new ImageScrollAnimationConfig(animationNodes[i]));
			}
		}
		// duel stroke animation configs
		animationNodes = root.getNodesByName("image-duel-stroke-animation-config");
		if (animationNodes != null) {
			for (int i=0; i<animationNodes.length; i++) {
				setImageDuelStrokeAnimationConfig(new ImageDuelStrokeAnimationConfig(animationNodes[i]));
			}
		}
	}
	
	
	/**
	 * Add a weapon fire animation configuration, keyed by its name and, if
	 * no entry exists for it yet, by its group.  Without a name it is keyed
	 * by its group only.
	 * 
	 * @param animationConfig
	 */
	public void setWeaponFireAnimationConfig(WeaponFireAnimationConfig animationConfig) {
		// A named config always replaces an earlier entry of that name, but a group entry is kept
		// once set.
		if (animationConfig.getName() != null) {
			// there may be a name and a group
			weaponFireConfigs.put(animationConfig.getName(), animationConfig);
			// put the group as a second choice if no other group has been set
			if (animationConfig.getGroup() != null) {
				// The first named config of a group becomes that group's fallback; later ones
				// never replace it.
				if (weaponFireConfigs.get(animationConfig.getGroup()) == null) {
					weaponFireConfigs.put(animationConfig.getGroup(), animationConfig);
				}
			}
		}
		else if (animationConfig.getGroup() != null) {
			// An unnamed config replaces any group fallback, including one set by a named config.
			weaponFireConfigs.put(animationConfig.getGroup(), animationConfig);
		}
	}
	
	
	/**
	 * Add an image animation configuration.
	 * 
	 * @param animationConfig the animation
	 */
	public void setImageAnimationConfig(ImageAnimationConfig animationConfig) {
		imageAnimationConfigs.put(animationConfig.getName(), animationConfig);
	}
	
	
	/**
	 * Add an image configuration.
	 * 
	 * @param imageConfig the image configuration
	 */
	public void setImageConfig(ImageConfig imageConfig) {
		imageConfigs.put(imageConfig.getName(), imageConfig);
	}
	
	
	/**
	 * Get a weapon fire animation configuration.
	 * 
     * @param weapon weapon to look up	 
     * @param suffix if not null then look for the suffix version
	 * @return the configuration, or null
	 */
	public WeaponFireAnimationConfig getWeaponFireAnimationConfig(Weapon weapon, String suffix) {
	    return getWeaponFireAnimationConfig(weapon.getName(), weapon.getGroup(), suffix);
	}

	
	/**
	 * Get a weapon fire animation configuration, by name first, then by group.
	 * 
     * @param weaponName name of the weapon
     * @param weaponGroup group of the weapon
     * @param suffix if not null then look for the suffix version	 
	 * @return the configuration, or null
	 */
	public WeaponFireAnimationConfig getWeaponFireAnimationConfig(String weaponName, String weaponGroup, String suffix) {
        WeaponFireAnimationConfig config = null;
	    if (suffix != null) {
	        // A suffixed lookup never falls back to the plain name or group.
	        config = (WeaponFireAnimationConfig)weaponFireConfigs.get(weaponName + suffix);
	        if (config == null) {
	            config = (WeaponFireAnimationConfig)weaponFireConfigs.get(weaponGroup + suffix);
	        }
	    }
	    else {
	        // Name wins over group, e.g. a weapon with its own entry ignores its group's entry.
	        config = (WeaponFireAnimationConfig)weaponFireConfigs.get(weaponName);
            if (config == null) {
                config = (WeaponFireAnimationConfig)weaponFireConfigs.get(weaponGroup);
            }
	    }
		return config;
	}

	
	/**
	 * Get all weapon fire animation configurations.
	 * 
	 * @return the list of configuration.  May be empty.
	 */
	public WeaponFireAnimationConfig[] getWeaponFireAnimationConfigs() {
		Collection collection = weaponFireConfigs.values();
		// values() of a HashMap is never null, so an empty map gives an empty array.
		if (collection == null) {
			return null;
		}
		// Configs stored under both a name and a group appear twice in this array.
		return (WeaponFireAnimationConfig[])collection.toArray(new WeaponFireAnimationConfig[collection.size()]);
	}
	
	
	/**
	 * Get the life of weapon fire animation configuration.
	 * 
	 * @param name the name to get a life for
	 * @return the life, or 0 if not found
	 */
	public int getWeaponFireAnimationLife(String name) {
		// Only an exact key is looked up here, with no group fallback.
		WeaponFireAnimationConfig config = (WeaponFireAnimationConfig)weaponFireConfigs.get(name);
		if (config == null) {
			return 0;
		}
		return config.getLife();
	}
	
	
	/**
	 * Get an image animation configuration.
	 * 
	 * @param name the one to get
	 * @return the configuration, or null
	 */
	public ImageAnimationConfig getImageAnimationConfig(String name) {
		return (ImageAnimationConfig)imageAnimationConfigs.get(name);
	}


	/**
	 * Get the number of images in an animation configuration.
	 * 
	 * @param name the configuration to get quantity from
	 * @return the number of images, or 0 if not found
	 */
	public int getQtyImagesAnimationConfig(String name) {
		ImageAnimationConfig config = (ImageAnimationConfig)imageAnimationConfigs.get(name);
		if (config == null) {
			return 0;
		}
		return config.getQtyImages();
	}
	
	
	/**
	 * Get the list of all image animation configurations.
	 * 
	 * @return the list of configurations.  May be empty.
	 */
	public ImageAnimationConfig[] getImageAnimationConfigs() {
		Collection collection = imageAnimationConfigs.values();
		if (collection == null) {
			return null;
		}
		return (ImageAnimationConfig[])collection.toArray(new ImageAnimationConfig[collection.size()]);
	}
	
	
	/**
	 * Get an image configuration.
	 * 
	 * @param name the one to get
	 * @return the configuration, or null
	 */
	public ImageConfig getImageConfig(String name) {
		return (ImageConfig)imageConfigs.get(name);
	}
	
	
	/**
	 * Get the life of an image configuration.
	 * 
	 * @param name the image to get life of
	 * @return the life, or 0 if not found
	 */
	public int getImagesConfigLife(String name) {
		ImageConfig config = (ImageConfig)imageConfigs.get(name);
		if (config == null) {
			return 0;
		}
		return config.getLife();
	}
	
	
	/**
	 * Get the list of all image configurations.
	 * 
	 * @return the list of configurations.  May be empty.
	 */
	public ImageConfig[] getImageConfigs() {
		Collection collection = imageConfigs.values();
		if (collection == null) {
			return null;
		}
		return (ImageConfig[])collection.toArray(new ImageConfig[collection.size()]);
	}
	
	
	/**
	 * Get the names of no weapon images.
	 * 
	 * @return the animation names
	 */
	public String[] getNoWeaponFireAnimation() {
		return noWeaponFireAnimation;
	}

	
	/**
	 * Set the names of no weapon fire animation images.
	 * 
	 * @param animations image names
	 */
	public void setNoWeaponFireAnimation(String[] animations) {
		this.noWeaponFireAnimation = animations;
	}

	
	/**
	 * Set the names of no weapon fire animation images.
	 * 
	 * @param commaSeparatedAnimations image names, comma-separated
	 */
	public void setNoWeaponFireAnimation(String commaSeparatedAnimations) {
		// A trailing comma produces no empty last element, but surrounding spaces stay in the
		// names.
		noWeaponFireAnimation = commaSeparatedAnimations.split(",");
	}

	
	/**
	 * Get the no damage images.
	 * 
	 * @return the names
	 */
	public String[] getNoDamageAnimation() {
		return noDamageAnimation;
	}

	
	/**
	 * Set the names of the no damage images.
	 * 
	 * @param commaSeparatedAnimations the image names
	 */
	public void setNoDamageAnimation(String commaSeparatedAnimations) {
		noDamageAnimation = commaSeparatedAnimations.split(",");
	}
	

	/**
	 * Set the names of the no damage images.
	 * 
	 * @param animations the image names
	 */
	public void setNoDamageAnimation(String[] animations) {
		this.noDamageAnimation = animations;
	}
	

	/**
	 * Set an entry for a name and a life.
	 * 
	 * @param pair
	 */
	public void setInterval(NameIntPair pair) {
		intervals.put(pair.getName(), pair);
	}
	
	
	/**
	 * Get an interval value.
	 * 
	 * @param name the one to get
	 * @return the interval
	 */
	public NameIntPair getInterval(String name) {
		return (NameIntPair)intervals.get(name);
	}

	
	/**
	 * Get the list of all intervals.
	 *  
	 * @return list of intervals, or null
	 */
	public NameIntPair[] getIntervals() {
		Collection collection = intervals.values();
		if (collection == null) {
			return null;
		}
		return (NameIntPair[])collection.toArray(new NameIntPair[collection.size()]);
	}


	/**
	 * Get an entry for a name, or default if not found.
	 * 
	 * @param name name to get
	 * @return life
	 */
	public int getLife(String name) {
		// Unlike the other lookups, a missing name gives DEFAULT_LIFE rather than 0.
		NameIntPair pair = (NameIntPair)intervals.get(name);
		if (pair == null) {
			return DEFAULT_LIFE;
		}
		return pair.getValue();
	}
	
	
	/**
	 * Set an image stroke animation configuration.
	 * 
	 * @param imageConfig the one to set
	 */
	public void setImageStrokeAnimationConfig(ImageStrokeAnimationConfig imageConfig) {
		imageStrokeConfigs.put(imageConfig.getName(), imageConfig);
	}
	

	/**
	 * Set an image scroll animation configuration.
	 * 
	 * @param imageConfig the one to set
	 */
	public void setImageScrollAnimationConfig(ImageScrollAnimationConfig imageConfig) {
		imageScrollConfigs.put(imageConfig.getName(), imageConfig);
	}
	

	/**
	 * Get an image scroll animation configuration.
	 * 
	 * @param name the one to get
	 * @return the configuration, or null
	 */
	public ImageScrollAnimationConfig getImageScrollAnimationConfig(String name) {
		return (ImageScrollAnimationConfig)imageScrollConfigs.get(name);
	}
	

	/**
	 * Get an image stroke animation configuration.
	 * 
	 * @param name the one to get
	 * @return the configuration, or null
	 */
	public ImageStrokeAnimationConfig getImageStrokeAnimationConfig(String name) {
		return (ImageStrokeAnimationConfig)imageStrokeConfigs.get(name);
	}
	
	
	/**
	 * Get the list of all image stroke animation configurations.
	 * 
	 * @return the list of configurations.  May be empty.
	 */
	public ImageStrokeAnimationConfig[] getImageStrokeAnimations() {
		Collection collection = imageStrokeConfigs.values();
		if (collection == null) {
			return null;
		}
		return (ImageStrokeAnimationConfig[])collection.toArray(new ImageStrokeAnimationConfig[collection.size()]);
	}
	

	/**
	 * Set an image duel-stroke animation configuration.
	 * 
	 * @param imageConfig the one to set
	 */
	public void setImageDuelStrokeAnimationConfig(ImageDuelStrokeAnimationConfig imageConfig) {
		imageDuelStrokeConfigs.put(imageConfig.getName(), imageConfig);
	}
	

	/**
	 * Get an image duel-stroke animation configuration.
	 * 
	 * @param name the one to get
	 * @return the configuration, or null
	 */
	public ImageDuelStrokeAnimationConfig getImageDuelStrokeAnimationConfig(String name) {
		return (ImageDuelStrokeAnimationConfig)imageDuelStrokeConfigs.get(name);
	}
	
	
	/**
	 * Get the list of all image duel-stroke animation configurations.
	 * 
	 * @return the list of configurations.  May be empty.
	 */
	public ImageDuelStrokeAnimationConfig[] getImageDuelStrokeAnimations() {
		Collection collection = imageDuelStrokeConfigs.values();
		if (collection == null) {
			return null;
		}
		return (ImageDuelStrokeAnimationConfig[])collection.toArray(new ImageDuelStrokeAnimationConfig[collection.size()]);
	}

	
	/**
	 * Get the animation to use for the asteroid rings.
	 * 
	 * @return the animation, or null
	 * @throws ApplicationError if config file couldn't be read
	 */
	public ImageAnimationConfig getAsteroidRingAnimationConfig() throws ApplicationError {
		if (asteroidRingAnimation == null) {
			// Looks up through the shared instance, not this object, so a different instance reads
			// the singleton's maps.
			asteroidRingAnimation = AnimationConfigFactory.getInstance().getImageAnimationConfig(ASTEROID_RING_NAME);
		}
		return asteroidRingAnimation;
	}
	
	
	/**
	 * Get the animation to use for the asteroids.
	 * 
	 * @return the animation, or null
	 * @throws ApplicationError if config file couldn't be read
	 */
	public ImageAnimationConfig getAsteroidAnimationConfig() throws ApplicationError {
		if (asteroidAnimation == null) {
			// A null result is not cached, so a missing entry is looked up again on every call.
			asteroidAnimation = AnimationConfigFactory.getInstance().getImageAnimationConfig(ASTEROIDS_NAME);
		}
		return asteroidAnimation;
	}
	
	
	/**
	 * Get the shields animation.
	 * 
	 * @return the animation, or null
	 * @throws ApplicationError if config file couldn't be read
	 */
	public ImageAnimationConfig getShieldsAnimationConfig() throws ApplicationError {
		if (shieldsAnimation == null) {
			shieldsAnimation = AnimationConfigFactory.getInstance().getImageAnimationConfig(SHIELDS_NAME);
		}
		return shieldsAnimation;
	}
	
	
	/**
	 * Get the space distortion animation.
	 * 
	 * @return the animation, or null
	 * @throws ApplicationError if config file couldn't be read
	 */
	public ImageAnimationConfig getSpaceDistortionAnimationConfig() throws ApplicationError {
		if (spaceDistortionAnimation == null) {
			spaceDistortionAnimation = AnimationConfigFactory.getInstance().getImageAnimationConfig(SPACE_DISTORTION_NAME);
		}
		return spaceDistortionAnimation;
	}
	
	
	/**
	 * Get the craft wreckage animation.
	 * 
	 * @return the animation, or null
	 * @throws ApplicationError if config file couldn't be read
	 */
	public ImageAnimationConfig getCraftWreckageAnimationConfig() throws ApplicationError {
		if (craftWreckageAnimation == null) {
			craftWreckageAnimation = AnimationConfigFactory.getInstance().getImageAnimationConfig(CRAFT_WRECKAGE_NAME);
		}
		return craftWreckageAnimation;
	}
	
	
}
