/*
 * Draws the galaxy map in a Swing panel and turns cached game data into positioned, clickable
 * rectangles held in one ActiveRectangleList. A paint either rebuilds that list or only updates
 * it. A rebuild adds stellar objects, adds planets when zoomed in, adds moo stacks, then adds
 * mining, trade-route and warp trails. An update calls update on each rectangle and ticks the
 * animations. It then paints background tiles, nebulae, sector ownership, trails, objects, labels
 * and any pop-up list or buttons. Positions and sizes are computed from zoomScale at rebuild time,
 * so a new zoom shows only after rebuildContent or refresh. The setSelection overloads place moo
 * lists or buttons beside the chosen rectangle within the viewport.
 */
package mot.client.swing.window.galaxy;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import mot.client.actions.ActiveRectangle;
import mot.client.actions.ActiveRectangleList;
import mot.client.actions.IndexedSelectionPolicy;
import mot.client.alarms.AlarmSystem;
import mot.client.animation.GalaxyAnimation;
import mot.client.animation.GalaxyAnimationList;
import mot.client.animation.GalaxyAnimationRegister;
import mot.client.animation.GalaxyOrbitDescription;
import mot.client.bean.CraftGraphicsWrapper;
import mot.client.bean.GalaxyMapLabelSizeDetails;
import mot.client.bean.MoveableObjectLocation;
import mot.client.bean.MoveableObjectLocationFactory;
import mot.client.deligates.LabeledObjectDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.StellarObjectOrbitalDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.config.SelectionAnimation;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.client.telemetry.Telemetry;
import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.Rectangle;
import mot.common.bean.SectorInfluenceItem;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectGraphics;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.factory.GraphicsFactory;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

public class GalaxyMapPanel extends JPanel implements GalaxyZoomedPanel
{
	/**
	 * Zoom threshold: at or above this scale, solar systems are drawn at orbit-spacing size with
	 * their planets and orbit rings, and orbiting moos attach to planets rather than to stellar
	 * objects.
	 */
	public  static final int ZOOM_TO_DISPLAY_PLANETS = 3;
	private static final int PLANET_TITLE_X_OFFSET_PER_CHAR = 3;
	private static final int PLANET_TEXT_GAP = 1;
	private static final float SUN_ORBIT_FACTOR = 1f;
	private static final float PLANET_SIZE_FACTOR = 0.9f;
	private static final float SUN_SIZE_FACTOR = 1f;
	/**
	 * Pixel side of the small craft icon drawn above a planet or stellar object that has an
	 * orbital.
	 */
	private static final int ORBITAL_SIZE = 20;
	
	/**
	 * Pixels per galaxy unit. Every location, nebula diameter and sector size is multiplied by
	 * this value, and getViewArea divides by it.
	 */
	private float                 zoomScale = 30f;
	/**
	 * Every map rectangle (stellar objects, planets, projects, moo stacks), plus the pop-up moo
	 * list and buttons. It is emptied and refilled by rebuildObjects.
	 */
	private ActiveRectangleList   objects;
	private Size                  galaxySize;
	private Nebula []             nebulae;
	/**
	 * Trail animations created during rebuild. updateContents ticks them and removes those that
	 * report completion.
	 */
	private GalaxyAnimationList   animations = new GalaxyAnimationList();
	/**
	 * Incremented once per paint, even after an error. It picks nebula frames and sets the
	 * rotation angles of stellar objects and orbital craft.
	 */
	private int                   animationStage = 0;
	private Font                  font;
	private String                owner;
	private JScrollPane           scrollPane = null;
	private Settings              settings;
	private WindowShowingNotification nowShowingNotification = null;
	/**
	 * Starts true so the first paint with an owner builds the map. rebuildContent sets it again,
	 * and paintComponent clears it after rebuilding.
	 */
	private boolean                   rebuild = true;
	private boolean               showAllNames;
	private boolean               showAllMoos;
	
	private static Color orbitRingColor = PropertyManager.getMandatoryAsColorNoError("window.color.galaxy.map.orbit.ring");
	private static Color PROGRESS_BAR_DONE_COLOUR = new Color(10, 100, 10);
	

	/**
	 * 40% opaque source-over blend, used for the dark label backgrounds and project progress bars
	 * so the map shows through them.
	 */
	private AlphaComposite labelAlphaComposite;
	private String wayPointImage;

	private static final double MEAN_PLANET_SIZE = 20;
	private static int MAX_PLANET_RADIUS;

	/**
	 * Caps getOrbitSpacing at half the configured maximum planet size. If that configuration fails
	 * to load, 50 is used.
	 */
	static
	{
		try
		{
			MAX_PLANET_RADIUS = PlanetGraphicsFactory.getMaxPlanetSize() / 2;
		}
		catch (ApplicationError appErr)
		{
			Logger.logError("Failed to load Planet Config", appErr);
			MAX_PLANET_RADIUS = 50;
		}
	}
	
	
	
	/**
	 * Constructor for GalaxyMapPanel.
	 */
	public GalaxyMapPanel(GalaxyMapListener listener, boolean showAllNames, boolean showAllMoos) throws ApplicationError
	{
		super();
		
		// The list is created empty. Nothing is added until the first rebuild in paintComponent or
		// a call to refresh.
		this.objects = new ActiveRectangleList(new IndexedSelectionPolicy());
		this.showAllNames = showAllNames;
		this.showAllMoos = showAllMoos;
		// The scroll pane has both scrollbars disabled, so the view is moved only by code working
		// on its viewport. getViewArea and the visibility culling read that viewport.
		scrollPane = new JScrollPane(this,
	                         JScrollPane.VERTICAL_SCROLLBAR_NEVER,
	                         JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		settings = Settings.getInstance();
		addMouseListener(listener);
		addMouseMotionListener(listener);
		scrollPane.getViewport().getView().addMouseMotionListener(listener);
		// One blend instance is shared by every label paint. paintLabel saves the previous
		// composite and restores it after using this one.
		this.labelAlphaComposite = java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 0.4f);
		this.wayPointImage = ImageConfigFactory.getImageForConfig("WayPoint");
	}

	/**
	 * Override to paint the content
	 * @see javax.swing.JComponent#paintComponent(Graphics)
	 */
	@Override
	public void paintComponent(Graphics graphics)
	{
		try
		{
			super.paintComponent(graphics);

			// Without an owner, only the default panel background is painted. No rebuild, update
			// or map drawing happens, though animationStage still increments.
			if(owner == null)
			{
				return;
			}

			// Either a full rebuild or an incremental update happens each paint, never both. The
			// alarm system is told only when the content was rebuilt.
			if(rebuild)
			{
				rebuildObjects();
				rebuild = false;
				AlarmSystem.getInstance().notifyContentRebuilt();
			}
			else
			{
				updateContents();
			}

			long startTime = 0;
			
			if(Logger.debugEnabled)
			{
				startTime = System.currentTimeMillis();
			}
			
			String galaxyMapImage = ImageConfigFactory.getImageForConfig("GalaxyMap");
			
			if(galaxyMapImage != null)
			{
				ImageUtils.tileImageNoScale(this,(Graphics2D)graphics, galaxyMapImage, new mot.common.bean.Area(0,0, getWidth(), getHeight()));
			}

			// Nebula positions and diameters are in galaxy units. They are scaled by zoomScale and
			// drawn centered on their location; for example, a diameter of 4 at zoom 30 gives a
			// 120 pixel square.
			if(nebulae != null)
			{
				for(int i = 0; i < nebulae.length; i++)
				{
					String image = nebulae[i].getNedulaGraphics().getPicture(animationStage);
		
					Location location = nebulae[i].getLocation();
					int x            = (int) (location.getX() * zoomScale);
					int y            = (int) (location.getY() * zoomScale);
					int diameter     = (int) (nebulae[i].getDiameter() * zoomScale);
				
					ImageUtils._drawImageCenteredAt(this, (Graphics2D)graphics, image, x, y, diameter, diameter);
				}
			}
			
			// One-shot callback: it runs on the first paint after being set, once the background
			// and nebulae are drawn, and is then cleared.
			if(nowShowingNotification != null)
			{
				nowShowingNotification.nowShowingNotification();
				nowShowingNotification = null;
			}

			// The bold font is derived once from the Graphics' current font and then cached in the
			// field.
			if(font == null)
			{
				font = graphics.getFont();
				font = new Font(font.getName(), Font.BOLD, font.getSize());
				graphics.setFont(font);
			}
			
			graphics.setColor(Color.CYAN);
			paintObjects((Graphics2D)graphics);

			if(Logger.debugEnabled)
			{
				long endTime = System.currentTimeMillis();
				long time = endTime - startTime;
				
				Logger.logDebug("PAINT ["+time+"]");
			}
		}
		catch(Exception appErr)
		{
			Logger.logError("MainWindow.painContent() Failed due to error ", appErr);
			Logger.flushLog();
			try
			{
				if(MotConfirmationDialog.showInPopup(null, "Error "+appErr+"\nShutdown application?", "Error Dialog"))
				{
					System.exit(0);
				}
			}
			catch (Exception ex)
			{
			}
		}

		animationStage++;
	}


	/**
	 * Paint the objects.
	 * @param g
	 */
	private void paintObjects(Graphics2D g) throws ApplicationError, ValidationError
	{
		if (Telemetry.enabled)
		{
		    Telemetry.paintObjectsCalls++;
		}
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);		

		NamedObjectDelegate activeSelection = getActiveSelection();
		
		UserPlayerDelegate user = MainWindow.getOwner();

		SectorOwnerGrid grid = DeligateCacheManager.getSectorOwnerGrid();

		if(grid == null)
		{
			return;
		}
			
		paintSectorOwners(g);

		// Viewport rectangle in panel pixels, used to skip drawing off-screen planets and stellar
		// objects.
		Rectangle visibleArea = PanelUtils.tooRectangle(scrollPane.getViewport().getViewRect());
		
		// Trails are painted before the objects, so ships and planets are drawn over them.
		GalaxyAnimation [] animationList = animations.getAll();

		if(animationList != null)
		{
			for(int i = 0; i < animationList.length; i++)
			{
				animationList[i].paint(g);
			}
		}
		//
		//-- LOOK over the objects to find out what they are, then render them
		//
		for(Iterator iterator = objects.getAll(); iterator.hasNext();)
		{
			ActiveRectangle rect = (ActiveRectangle)iterator.next();

			if(rect instanceof GalaxyMapMoo)
			{
				GalaxyMapMoo moo = (GalaxyMapMoo)rect;
				if(showAllMoos || moo.isVisible())
				{
					paintMoo(moo, activeSelection, g);
				}
				continue;
			}

			if(rect instanceof GalaxyMapPlanet)
			{
				GalaxyMapPlanet planet = (GalaxyMapPlanet)rect;
				//
				//-- Do not paint invisable objects
				//
				if(visibleArea.intersects(rect)==false)
				{
					continue;
				}
				
				if(planet.isWaypoint())
				{
					ImageUtils.drawImage(this, g, wayPointImage, planet.getLeft()-10, planet.getTop()-10, planet.getWidth()+(10*2), planet.getHeight()+(10*2));
				}
				
				String picture = planet.getPicture();
				ImageUtils.drawImage(this, g, picture, planet.getLeft(), planet.getTop(), planet.getWidth(), planet.getHeight());
				
				PlanetDelegate planetDelegate = planet.getPlanet();		
				
				// Labels, orbital craft and asteroid rings appear only for planets whose solar
				// system has a last-visited date of zero or more, or when showAllNames is set.
				if(planetDelegate.getSolarSystem().getLastVisitedDate() >=0 || showAllNames)
				{
					paintLabel(planetDelegate, planet.getLeft(), planet.getTop(), planet.getWidth(), planet.getHeight(), planet.getProject(), user, g);
				
					//
					//-- DRAW Orbital image of the ship.
					//
					Orbital planetOrbital = planetDelegate.getOrbital();
					if(planetOrbital != null)
					{
						paintOrbitalCraft(g, planetOrbital, planetDelegate.getOwner(), rect);
					}
					
					if(planetDelegate.hasAsteroids())
					{
						ImageUtils.drawImage(this, g, AnimationConfigFactory.getInstance().getAsteroidRingAnimationConfig().getActualImage(), planet.getLeft()-3, planet.getTop()-3, planet.getWidth()+6, planet.getHeight()+6);	
					}
				}

				// The large selection image surrounds the planet with a 3 pixel margin on each
				// side.
				if(planet.contains(activeSelection))
				{
					ImageUtils.drawImage(this, g, SelectionAnimation.getImageLarge(), planet.getLeft()-3, planet.getTop()-3, planet.getWidth()+6, planet.getHeight()+6);	
				}

				continue;
			}

			if(rect instanceof GalaxyMapStellarObject)
			{
				//
				//-- Do not paint invisable objects
				//
				if(visibleArea.intersects(rect)==false)
				{
					continue;
				}
				
				GalaxyMapStellarObject stellarObjectRect = (GalaxyMapStellarObject)rect;

				if(stellarObjectRect.isWaypoint())
				{
					ImageUtils.drawImage(this, g, wayPointImage, stellarObjectRect.getLeft()-5, stellarObjectRect.getTop()-5, stellarObjectRect.getWidth()+(5*2), stellarObjectRect.getHeight()+(5*2));
				}
				
				Location rotateAbout = stellarObjectRect.getRotateAbout();
				// A stellar object with a rotation centre spins one step per paint, the angle
				// cycling through 0 to 359 as animationStage advances.
				if(rotateAbout != null)
				{
					ImageUtils.drawRotatedImage(this, g, stellarObjectRect.getPicture(), stellarObjectRect.getLeft(), stellarObjectRect.getTop(), stellarObjectRect.getWidth(), stellarObjectRect.getHeight(), rotateAbout, animationStage % 360);
				}
				else
				{
					ImageUtils.drawImage(this, g, stellarObjectRect.getPicture(),stellarObjectRect.getLeft(), stellarObjectRect.getTop(), stellarObjectRect.getWidth(), stellarObjectRect.getHeight());
				}
				StellarObjectDelegate stellarObject = stellarObjectRect.getStellarObject();
				
				if(stellarObject.getLastVisitedDate() >=0 || showAllNames)
				{
					paintLabel(stellarObject, stellarObjectRect.getLeft(), stellarObjectRect.getTop(), stellarObjectRect.getWidth(), stellarObjectRect.getHeight(), null, user, g);
				
					//
					//-- DRAW Orbital image of the ship.
					//
					StellarObjectOrbitalDelegate stellarObjOrbitalDeligate = stellarObject.getStellarObjectOrbital();
					if(stellarObjOrbitalDeligate != null)
					{
						paintOrbitalCraft(g, stellarObjOrbitalDeligate.getOrbital(), stellarObjOrbitalDeligate.getOwner(), rect);
					}
				}
				
				// Orbit rings need three things: the zoom is at the planet threshold, the object
				// is a solar system, and the user setting enables them.
				boolean drawOribtalRings = zoomScale >= ZOOM_TO_DISPLAY_PLANETS && stellarObject instanceof SolarSystemDelegate && settings.isDrawOrbitRingsInGalaxyMap();
				if(drawOribtalRings)
				{
					paintOrbitRings(g, stellarObjectRect, (SolarSystemDelegate)stellarObject);
				}
								
				if(stellarObjectRect.contains(activeSelection))
				{
					ImageUtils.drawImage(this, g, SelectionAnimation.getImage(),stellarObjectRect.getLeft()-3, stellarObjectRect.getTop()-3, stellarObjectRect.getWidth()+6, stellarObjectRect.getHeight()+6);	
				}
			}
		}
		
		// The pop-up moo list and the general render pass go last so they sit on top of all map
		// objects.
		GalaxyMapMooList mooList = objects.getMooList();
		if(mooList != null)
		{
			mooList.render(this, g, visibleArea);
		}

		objects.render(this, g, visibleArea);
	}

	/**
	 * Places the craft icon of the owner's race and hull centered horizontally just above the
	 * rectangle. For example, a rectangle with left 100 and width 30 gives x = 100 + 15 - 10 =
	 * 105, at top minus 20. The icon turns 4 units per paint, cycling 0, 4, ... 356. Nothing is
	 * drawn when the orbital or its owner is null.
	 */
	private void paintOrbitalCraft(Graphics2D g, Orbital planetOrbital, PlayerDelegate playerDelegate, ActiveRectangle rect) throws ApplicationError
	{
		if(planetOrbital == null || playerDelegate == null)
		{
			return;
		}

		ImageUtils.drawRotatedImage(this, g, CraftGraphicsWrapper.getSmallImage(playerDelegate.getName(), planetOrbital.getHullTech().getName(), playerDelegate.getColor()),rect.getLeft() + (rect.getWidth() / 2) - (ORBITAL_SIZE/2), rect.getTop()-ORBITAL_SIZE, ORBITAL_SIZE, ORBITAL_SIZE, null, animationStage % 90 * 4);
	}

	/**
	 * Draws one ring per orbit index registered for the system, centered on the system rectangle.
	 * Ring i has radius systemWidth + spacing * (i + 1). For example, width 30 and spacing 30 give
	 * radii 60, 90 and so on, drawn as ovals of diameter 120, 180.
	 */
	private void paintOrbitRings(Graphics2D g, Rectangle solarSystem, SolarSystemDelegate solarSystemDelegate)
	{
		g.setColor(orbitRingColor);
		int orbitWidth = (int)(solarSystem.getWidth() * SUN_ORBIT_FACTOR); 
		int orbitSpacing = getOrbitSpacing();
		
		int qty = GalaxyAnimationRegister.getQtyOrbitIndexes(solarSystemDelegate.getName());

		Location namePosition = solarSystem.getCenterLocation(); 
		for(int i = 0; i < qty; i++)
		{
			int width = orbitWidth + (orbitSpacing * (i+1));
			int leftX = namePosition.getX()-width;
			int topY  = namePosition.getY()-width;
			// drawOval takes a bounding box, so the radius is doubled to a diameter after the
			// top-left corner is computed from the radius.
			width *= 2;
			
			g.drawOval(leftX, topY, width, width);
		}
	}
	
	/**
	 * Centers the name under the object, 1 pixel below its bottom edge. For example, x 100, width
	 * 20 and text width 40 give titleX = 100 + 10 - 20 = 90. Text sizes come from the delegate's
	 * label details, not from measuring here. A project adds an icon and a progress bar behind the
	 * text. Without a project, only planets owned by the user get a dark background.
	 */
	private void paintLabel(LabeledObjectDelegate labeledObject, int x, int y, int width, int height, GalaxyMapProject project, UserPlayerDelegate user, Graphics2D g) throws ApplicationError
	{
		if (Telemetry.enabled)
		{
		    Telemetry.paintLabelCalls++;
		}

		String title = labeledObject.getName();
		int titleWidth; 
		int fontHeight;
		
		mot.client.bean.GalaxyMapLabelSizeDetails details = labeledObject.getGalaxyMapLabelSizeDetails(g);
		
		titleWidth = details.getWidth();
		fontHeight = details.getHeight();
		
		int titleY = y + height + PLANET_TEXT_GAP;
		int titleX = x + (width/2) - (titleWidth/2);
		
		int titleBox = titleY + fontHeight;
		int backgroundX = titleX - 2;
		
		if(project != null)
		{
			//
			//-- PLACE icon LEFT of the title.
			//
			Size imageSize = project.getImageSize();
			
			// The project icon sits to the left of the title, shifted left by half its width plus
			// 10 pixels. Its rectangle is stored on the project so it can be hit-tested later.
			int projectLeft = titleX - (imageSize.getX()/2) - 10;
			int projectTop = titleY;
			int projectWidth = imageSize.getX();
			int projectHeight = imageSize.getY();
			
			//
			//-- set rectangle items.
			//
			project.setRectangle(projectLeft, projectTop, projectWidth, projectHeight);
			
			ImageUtils.drawImage(this, g, project.getImage(), project.getLeft(), project.getTop(), project.getWidth(), project.getHeight());
			
			//
			//-- FANCY work to blend in with the background:
			//
			Composite origCom = g.getComposite();
			float percentComplete = project.getPercentComplete();

			// The bar spans the text width plus 4 pixels, split by completion. For example, width
			// 40 at 0.25 complete gives a green part of 44 * 0.25 = 11 pixels and a black
			// remainder of 33.
			int completeBoxWidth = (int)((titleWidth+4) * percentComplete); 
			int remainderBoxWidth = (int)((titleWidth+4) * (1.0 - percentComplete));
			//
			// JUST BEFORE WE PAINT THE LABEL SET THE ALPHA so it blends in.
			//
			g.setComposite(labelAlphaComposite);

			if(completeBoxWidth > 0)
			{
				g.setColor(PROGRESS_BAR_DONE_COLOUR);
				g.fillRoundRect(backgroundX, titleY - 1, completeBoxWidth, fontHeight + 2, 4, 4);
			}

			g.setColor(Color.BLACK);
			g.fillRoundRect(backgroundX + completeBoxWidth, titleY - 1, remainderBoxWidth, fontHeight + 2, 4, 4);
			
			g.setComposite(origCom);
		}
		else
		{
			if(labeledObject instanceof PlanetDelegate)
			{
				PlanetDelegate planet = (PlanetDelegate)labeledObject;

				if(planet.isOwnedBy(user))
				{
					Composite origCom = g.getComposite();
					
					g.setComposite(labelAlphaComposite);
					g.setColor(Color.BLACK);
					g.fillRoundRect(backgroundX, titleY - 1, titleWidth + 4, fontHeight + 2, 4, 4);
					g.setComposite(origCom);
				}
			}
		}

		// Text of unowned objects is light gray. Owned objects use the colour their delegate
		// supplies.
		Color textColor = Color.LIGHT_GRAY;
		if(labeledObject.hasOwner())
		{
			textColor = labeledObject.getTextColor();
		}
		g.setColor(textColor);
		
		//
		//-- MAKE MORE of the title appear ABOVE the text
		//
		float yOffset = fontHeight * 0.2f;
		g.drawString(title, titleX, titleBox-yOffset);
	}


	/**
	 * Draws the representative moo of a stack, at half opacity when the stack is sleeping. It
	 * returns early when that moo has no image. A count is added beside stacks of more than one
	 * moo, unless the pop-up moo list already contains the representative.
	 */
	private void paintMoo(GalaxyMapMoo galaxyMapMoo, NamedObjectDelegate selected, Graphics2D g) throws ApplicationError
	{
		if (Telemetry.enabled)
		{
		    Telemetry.paintMooCalls++;
		}
		
		MoveableOwnedObjectDelegate moo = galaxyMapMoo.getMostVisibleMoo();
		
		String image = moo.getImage();
		
		
		if(image == null)
		{
			return;
		}
		
		if(galaxyMapMoo.isSleeping())
		{
			ImageUtils.drawImageAlpha5(this, g, image, galaxyMapMoo.getLeft(), galaxyMapMoo.getTop(), galaxyMapMoo.getWidth(), galaxyMapMoo.getHeight());
		}
		else
		{
			ImageUtils.drawImage(this, g, image, galaxyMapMoo.getLeft(), galaxyMapMoo.getTop(), galaxyMapMoo.getWidth(), galaxyMapMoo.getHeight());
		}
	
		if(moo != null && moo.equals(selected))
		{
			ImageUtils.drawImage(this, g, SelectionAnimation.getImage(),galaxyMapMoo.getLeft()-3, galaxyMapMoo.getTop()-3, galaxyMapMoo.getWidth()+6, galaxyMapMoo.getHeight()+6);
		}
		
		int qtyMoos = galaxyMapMoo.getQtyMoos();
		GalaxyMapMooList mooList = objects.getMooList();
		
		if(qtyMoos > 1 && (mooList == null || !mooList.contains(moo)))
		{
			//-- DRAW NUMBER OF MOOS
			//--
			String title = ""+qtyMoos;
			// The count text is placed 2 pixels right of the stack and 5 pixels above its bottom
			// edge.
			int titleX = galaxyMapMoo.getRight() + 2;
			int titleY = galaxyMapMoo.getBottom() - 5;
	
			Color color = Color.LIGHT_GRAY;
			ImageUtils.drawLabel(this, g, title, titleX, titleY, color, false, 10);
		}
	}



	/**
	 * @return the selection of the active galaxy map listener, or null
	 */
	private NamedObjectDelegate getActiveSelection() throws ApplicationError
	{
		// The selection comes from the main window's active configuration. It is null whenever
		// that configuration's listener is not a galaxy map listener.
		MainWindowListener listener = MainWindow.getInstance().getActiveConfiguration().getListener();
		
		if(listener instanceof GalaxyMapListener)
		{
			return ((GalaxyMapListener)listener).getSelection();
		}
		
		return null;
	}

	
	/**
	 * Fills each visible sector with its owner's sector colour at 35% opacity, then draws gray
	 * grid lines. Sector size is the smaller of the panel size and the zoomed galaxy size, divided
	 * by the grid's column and row counts. For example, 1000 pixels over 10 columns gives 100. A
	 * view left of 250 then starts at column 2, and a 400 pixel wide viewport ends before column 2
	 * + 4 + 1 = 7, capped at the column count.
	 */
	private void paintSectorOwners(Graphics2D g) throws ApplicationError
	{
		Rectangle visibleArea = PanelUtils.tooRectangle(scrollPane.getViewport().getViewRect());
		
		JViewport viewPort = scrollPane.getViewport();
		int width = viewPort.getWidth();
		int height = viewPort.getHeight();
		
		SectorOwnerGrid grid = DeligateCacheManager.getSectorOwnerGrid();
		int rows = grid.getQtyRows();
		int cols = grid.getQtyCols();

		Dimension d = getSize();
		
		double fullWidth = Comp.min(d.getWidth(), galaxySize.getX() * zoomScale);
		double fullHeight = Comp.min(d.getHeight(), galaxySize.getY() * zoomScale);

		int widthPerSector = (int)(fullWidth / cols);
		int heightPerSector = (int)(fullHeight / rows);

		int startCol = (int)Math.floor((double)visibleArea.getLeft() / (double)widthPerSector);
		int startRow = (int)Math.floor((double)visibleArea.getTop() / (double)heightPerSector);
		
		if(startCol < 0)
		{
			startCol = 0;
		}
		if(startRow < 0)
		{
			startRow = 0;
		}
		
		// One extra column and row past the ceiling cover a partly visible sector at the far edge.
		int endCol = startCol + (int)Math.ceil((double)width / (double)widthPerSector) + 1;
		int endRow = startRow + (int)Math.ceil((double)height / (double)heightPerSector) + 1;

		Composite origCom = g.getComposite();
		AlphaComposite sectorOwnerComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35f);
		
		g.setComposite(sectorOwnerComposite);
		for(int i = startCol; i < endCol && i < cols; i++)
		{
			for(int j = startRow; j < endRow && j < rows; j++)
			{
				// The grid is indexed row first, so j is the row and i is the column. Empty
				// sectors and unknown players are left unfilled.
				SectorInfluenceItem sectInfo = grid.getSectorOwner(j, i);
				
				if(sectInfo == null)
				{
					continue;
				}
				PlayerDelegate owner = DeligateCacheManager.getPlayer(sectInfo.getPlayer());

				if(owner == null)
				{
					continue;
				}

				g.setColor(owner.getColor().getSectorColor());
				g.fillRect(i * widthPerSector, j * heightPerSector, widthPerSector, heightPerSector);
			}
		}

		g.setColor(Color.GRAY);
		
		for(int i = startCol; i < endCol && i < cols; i++)
		{
			int x = i * widthPerSector;

			// Grid lines span the full sector area, not just the viewport, but only lines for the
			// visible columns and rows are drawn.
			g.drawLine(x,0,x,(int)fullHeight);
		}
		for(int j = startRow; j < endRow && j < rows; j++)
		{
			int y = j * heightPerSector; 

			g.drawLine(0,y,(int)fullWidth,y);
		}
		
		g.setComposite(origCom);
	}


	/**
	 * Runs on every paint that does not rebuild. Each rectangle gets update, complete animations
	 * are removed from the list, and the rest are ticked once.
	 */
	private void updateContents() throws ApplicationError, ValidationError
	{
		for(Iterator iterator = objects.getAll(); iterator.hasNext();)
		{
			ActiveRectangle draggable = (ActiveRectangle)iterator.next();
			draggable.update();
		}
		
		GalaxyAnimation [] animationList = animations.getAll();

		if(animationList != null)
		{
			for(int animationPos = 0; animationPos < animationList.length; animationPos++)
			{
				if(animationList[animationPos].isComplete())
				{
					animations.remove(animationList[animationPos]);
				}
				else
				{
					animationList[animationPos].tick();
				}
			}
		}
	}


	/**
	 * Refresh the Contents
	 */
	public void refresh() throws ApplicationError
	{
		// Rebuilds immediately, without waiting for a paint. rebuildContent instead defers the
		// rebuild to the next paint.
		rebuildObjects();
	}

	/**
	 * Rebuild from source data
	 */
	private void rebuildObjects() throws ApplicationError
	{
		galaxySize = DeligateCacheManager.getGalaxyDetails().getSize();
		nebulae = DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray();


		objects.removeAll();
		animations.removeAll();

		ServerProxy server = ProxyStore.getInstance();
		
		StellarObjectDelegate [] stellarObjects = DeligateCacheManager.getStellarObjects();
		 
		for(int i = 0; stellarObjects != null && i < stellarObjects.length; i++)
		{
			addStellarObject(stellarObjects[i]);
		}

		boolean showPlanets = zoomScale >= ZOOM_TO_DISPLAY_PLANETS;				

		// Moos are grouped by location before they are added. The planet flag follows the same
		// zoom threshold used for stellar objects.
		MoveableObjectLocation [] moos = MoveableObjectLocationFactory.sortMoosByLocation(server.getMoos(showAllMoos), true, showPlanets); 
		
		for(int i = 0; moos != null && i < moos.length; i++)
		{
			addMooLocation(moos[i], true);
		}

		createMiningTrails();
		createTradeRouteTrails();
	}

	/**
	 * Decides the rectangle size from the zoom. At planet zoom, a stellar object is orbit-spacing
	 * square. Otherwise it is its graphic size times max(1, zoom). Graphics with a rotation centre
	 * override both and use the raw size, quartered when zoomed out. At planet zoom, each planet
	 * of a solar system is added with the system's visibility.
	 */
	private void addStellarObject(StellarObjectDelegate stellarObject) throws ApplicationError
	{
		boolean showPlanets = zoomScale >= ZOOM_TO_DISPLAY_PLANETS;				
		StellarObjectGraphics gData = stellarObject.getGraphics(showPlanets);

		Size size = gData.getSize();

		int width; 
		int height;
		
		if(showPlanets)
		{
			width = height = (int)(getOrbitSpacing() * SUN_ORBIT_FACTOR);
		}
		else
		{
			width = (int)(size.getX() * Comp.max(1.0, zoomScale));
			height = (int)(size.getY() * Comp.max(1.0, zoomScale));
		}
		
		int x = (int) (stellarObject.getLocation().getX() * zoomScale);
		int y = (int) (stellarObject.getLocation().getY() * zoomScale);
		
		Location rotateAbout = null;
		Location graphicsRotateAbout = gData.getRotateAbout();
		
		if(graphicsRotateAbout != null)
		{
			width = size.getX();
			height = size.getY();
			
			int rotateX = graphicsRotateAbout.getX();
			int rotateY = graphicsRotateAbout.getY();
			
			if(!showPlanets)
			{
				width /= 4;
				height /= 4;
				
				rotateX /= 4;
				rotateY /= 4;
			}
			
			// The rotation centre is turned from graphic-relative to panel coordinates, treating x
			// and y as the rectangle centre. For example, an 80x80 graphic zoomed out becomes
			// 20x20 with its (40,40) centre becoming (10,10), so x 300 gives 300 - 10 + 10 = 300.
			rotateAbout = new Location(x - (width / 2) + rotateX, y - (height / 2) + rotateY);
		}

		boolean isWayPoint = stellarObject.isWayPoint();

		GalaxyMapStellarObject stellarObjectRect = new GalaxyMapStellarObject(stellarObject, x, y, width, height, !showPlanets, showPlanets, gData, rotateAbout, animationStage, isWayPoint);

		
		objects.add(stellarObjectRect);

		boolean isVisible = stellarObject.isVisible();
		stellarObjectRect.setVisible(isVisible);

		if(zoomScale >= ZOOM_TO_DISPLAY_PLANETS && stellarObject instanceof SolarSystemDelegate)
		{
			PlanetDelegate [] planetDelegates = ((SolarSystemDelegate)stellarObject).getPlanets();

			for(int i = 0; planetDelegates != null && i < planetDelegates.length; i++)
			{
				addPlanet(x, y, (int)(width * SUN_SIZE_FACTOR), planetDelegates[i], isVisible);
			}
		}
	}

	/**
	 * Builds a planet rectangle orbiting its solar system's centre. The orbit distance is the sun
	 * size plus orbit spacing times the registered orbit index. The planet is marked as a waypoint
	 * when the user's fleet waypoint names it. A viewable planet with a project design also gets a
	 * project rectangle, linked from the planet so paintLabel can draw it.
	 */
	private void addPlanet(int solX, int solY, int sunImageSize, PlanetDelegate planetDelegate, boolean isVisible) throws ApplicationError
	{
		//
		//-- GET THE Orbit info.
		//--
		int orbit;
		int orbitSpacing;
		int planetImageSize;
		
		GalaxyOrbitDescription orbitDescription = GalaxyAnimationRegister.getOrbitFor(planetDelegate.getName(), planetDelegate.getSolarSystem().getName()); 
		orbit = orbitDescription.getOrbitIndex();
		orbitSpacing = sunImageSize + (getOrbitSpacing() * orbit);

		int imageSize = planetDelegate.getImageSize();
	
		// Planet icon size is 20 plus a fifth of the planet's size; for example, size 50 gives 30
		// pixels.
		planetImageSize = (int)(MEAN_PLANET_SIZE + (planetDelegate.getSize() / 5));
	
		//-- CHECK if this planet is the fleet way point.
		//--
		OrbitVO fleetOrbit = MainWindow.getOwner().getFleetWayPoint();
		boolean isWayPoint = fleetOrbit != null && Comp.same(fleetOrbit.getPlanet(), planetDelegate.getName());

		GalaxyMapPlanet planetRect = new GalaxyMapPlanet(planetDelegate, solX, solY, orbitDescription, orbitSpacing, planetImageSize, isWayPoint);
		objects.add(planetRect);
		planetRect.setVisible(isVisible);

		//
		//-- INCLUDE the project for this planet delegate, if it is viewable.
		//--
		if(planetDelegate.isViewable())
		{
			ProjectDesign projectDesign  = planetDelegate.getProjectDesign();

			if(projectDesign  != null)
			{
				GalaxyMapProject project = new GalaxyMapProject(planetRect, projectDesign);
				//
				//-- SET the reference in the planet ( so we do not have to search for it).
				//--
				planetRect.setProject(project);
				objects.add(project);
			}
		}
	}
	
	/**
	 * Only planet rectangles are checked, so mining trails exist only when planets are on the map.
	 * Each trail runs from the extracted planet to the planet holding the mining colony. A missing
	 * extractee rectangle is logged and skipped.
	 */
	private void createMiningTrails() throws ApplicationError
	{
		//-- SET PLANET MINING destinations
		//--
		for(Iterator iterator = objects.getAll(); iterator.hasNext();)
		{
			ActiveRectangle rect = (ActiveRectangle)iterator.next();

			if(rect instanceof GalaxyMapPlanet)
			{
				GalaxyMapPlanet miningPlanet = (GalaxyMapPlanet)rect;

				if(miningPlanet.getPlanet().hasMiningColony())
				{
					//
					//-- have to find the extractee
					//--
					PlanetDelegate extracteePlanet = miningPlanet.getPlanet().getMiningColonyDelegate();
					GalaxyMapPlanet extracteeRect = findPlanetRectangle(extracteePlanet.getName());

					if(extracteeRect != null)
					{
						TrailAnimationResourceMine resourceTrailAnimation = new TrailAnimationResourceMine(extracteeRect, miningPlanet, this); 
						animations.add(resourceTrailAnimation);
					}
					else
					{
						Logger.logWarning("No Planet Active Rectangle for "+miningPlanet.getPlanet().getName());
					}
				}
			}
		}
	}


	/**
	 * Each trade route gets two animations, one in each direction. Routes whose solar systems have
	 * no rectangle on the map are skipped.
	 */
	private void createTradeRouteTrails() throws ApplicationError
	{
		TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
		
		if(tradeRoutes != null)
		{
			for(int routeIndex = 0; routeIndex < tradeRoutes.length; routeIndex++)
			{
				GalaxyMapStellarObject solarSystem1 = findStellarObjectRectangleByName(tradeRoutes[routeIndex].getSolarSystem1Name());
				GalaxyMapStellarObject solarSystem2 = findStellarObjectRectangleByName(tradeRoutes[routeIndex].getSolarSystem2Name());
		
				if(solarSystem1 == null || solarSystem2 == null)
				{
					continue;
				}
				
				TrailAnimationTradeRoute from1to2Animation = new TrailAnimationTradeRoute(tradeRoutes[routeIndex], solarSystem1, solarSystem2, this); 
				animations.add(from1to2Animation);
				TrailAnimationTradeRoute from2to1Animation = new TrailAnimationTradeRoute(tradeRoutes[routeIndex], solarSystem2, solarSystem1, this); 
				animations.add(from2to1Animation);
			}
		}
	}


	/**
	 * Only the moo list's scrollbar is draggable. Any point outside it, or no open moo list,
	 * returns null.
	 */
	public ActiveRectangle getDraggableObjectAt(int x, int y)
	{
		GalaxyMapMooList mooList = objects.getMooList();
		if(mooList != null)
		{
			GalaxyMapMooScrollBar mooScrollBar = mooList.getScrollBar();
			if(mooScrollBar != null && mooScrollBar.contains(x, y))
			{
				return mooScrollBar;
			}
		}
		
		return null;
	}

	/**
	 * Used for warp destinations. A planet name match stops the scan at once. A stellar object
	 * match is remembered but the scan continues, so a later planet match, or a later stellar
	 * object with the same name, replaces it. Returns null when nothing matches.
	 */
	private ActiveRectangle findStellarObjectRectangle(String planetName, String stellarObjectName)
	{
		ActiveRectangle found = null;
		for(Iterator iterator = objects.getAll(); iterator.hasNext();)
		{
			ActiveRectangle rect = (ActiveRectangle)iterator.next();

			if(planetName != null && rect instanceof GalaxyMapPlanet && Comp.same(((GalaxyMapPlanet)rect).getPlanet().getName(), planetName))
			{
				found = rect;
				break;
			}
			
			if(rect instanceof GalaxyMapStellarObject)
			{
				GalaxyMapStellarObject stellarObject = (GalaxyMapStellarObject)rect;
				
				if(Comp.same(stellarObject.getStellarObject().getName(), stellarObjectName))
				{
					found = rect;
				}
			}
		}
		return found;
	}

	private GalaxyMapPlanet findPlanetRectangle(String planetName)
	{
		GalaxyMapPlanet found = null;

		for(Iterator iterator = objects.getAll(); iterator.hasNext();)
		{
			ActiveRectangle rect = (ActiveRectangle)iterator.next();

			if(rect instanceof GalaxyMapPlanet)
			{
				GalaxyMapPlanet planetRect = (GalaxyMapPlanet)rect;
				
				if(Comp.same(planetRect.getPlanet().getName(), planetName))
				{
					found = planetRect;
					break;
				}
			}
		}
		return found;
	}	

	private GalaxyMapStellarObject findStellarObjectRectangleByName(String name)
	{
		GalaxyMapStellarObject found = null;

		for(Iterator iterator = objects.getAll(); iterator.hasNext();)
		{
			ActiveRectangle rect = (ActiveRectangle)iterator.next();

			if(rect instanceof GalaxyMapStellarObject)
			{
				GalaxyMapStellarObject stellarObject = (GalaxyMapStellarObject)rect;
				
				if(Comp.same(stellarObject.getStellarObject().getName(), name))
				{
					found = stellarObject;
					break;
				}
			}
		}
		return found;
	}

	/**
	 * Orbit spacing grows with zoom, 30 * zoom / 3 truncated, and is capped at MAX_PLANET_RADIUS.
	 * For example, zoom 3 gives 30 and zoom 6 gives 60, which is reduced to 50 when the fallback
	 * cap applies.
	 */
	private int getOrbitSpacing()
	{
		float orbitSpace = (int)((zoomScale * 30f) / ZOOM_TO_DISPLAY_PLANETS) ;

		if(orbitSpace > MAX_PLANET_RADIUS)
		{
			orbitSpace = MAX_PLANET_RADIUS; 
		}
		return (int)orbitSpace;
	
	}
	
	/**
	 * Adds one or two moo stacks for a location. The selected moo, when present, is the stack's
	 * representative; otherwise the location's most visible moo is. Moos in free space are placed
	 * at their scaled location minus 10 pixels and get warp trails. Orbiting moos attach to the
	 * orbited rectangle, which is looked up by name, so the map objects must already be built.
	 */
	private void addMooLocation(MoveableObjectLocation mooLocation, boolean mustAssignNow) throws ApplicationError
	{
		MoveableOwnedObjectDelegate selected = MainWindow.getInstance().getGalaxyMapListener().getSelectedMoo();

		OrbitVO orbit = mooLocation.getOrbit();
		NavigatorVO navigator = mooLocation.getNavigator();

		ActiveRectangle orbitedObject = null;

		if(orbit == null)
		{
			int x = (int) (mooLocation.getLocation().getX() * zoomScale) - 10;
			int y = (int) (mooLocation.getLocation().getY() * zoomScale) - 10;
			
			MoveableOwnedObjectDelegate [] all = mooLocation.getMoos();
			MoveableOwnedObjectDelegate mostVisible = null;
			
			if(selected != null && mooLocation.contains(selected))
			{
				mostVisible = selected;
			}  
			else
			{
				mostVisible = mooLocation.getMostVisible(); 
			}
			
			GalaxyMapMoo rect = new GalaxyMapMoo(mooLocation, all, mostVisible, x, y, mustAssignNow, orbitedObject);

			objects.add(rect);

			addWarpTrails(rect);
			return;
		}
		else
		{
			if(zoomScale >= ZOOM_TO_DISPLAY_PLANETS)
			{
				String destinationPlanet = orbit.getPlanet();
				
				if(destinationPlanet != null)
				{
					// At planet zoom, a moo orbiting a planet attaches to that planet's rectangle,
					// and otherwise to its stellar object.
					orbitedObject = objects.get(destinationPlanet);
				}
				else
				{
					orbitedObject = objects.get(orbit.getStellarObject());
				}
			}
			else
			{
				//
				//-- ONLY care to draw MOOS in stellar orbit, if not looking at planets
				//--
				orbitedObject = objects.get(orbit.getStellarObject());
			}
			
			// Stationary moos in orbit are split into the user's stack and everyone else's. When
			// the user's stack exists, the other stack is offset 20 pixels so the two do not
			// overlap.
			if(navigator == null)
			{
				//-- ADD two different stacks , one for player the other none player 
				//--

				//-- ADD player ships first (if there are any).
				//--
				MoveableOwnedObjectDelegate [] moos = mooLocation.getPlayerMoos();

				int y = 0;
				
				if(moos != null)
				{
					MoveableOwnedObjectDelegate mostVisible = null;
					
					if(selected != null && mooLocation.playerListContains(selected))
					{
						mostVisible = selected;
					} 
					else
					{
						mostVisible = mooLocation.getPlayerMooMostVisible();
					} 
					GalaxyMapMoo rect = new GalaxyMapMoo(mooLocation, moos, mostVisible, 0, 0, mustAssignNow, orbitedObject);
					objects.add(rect);
					
					y += 20;
				}

				//-- ADD other player ships .
				//--
				moos = mooLocation.getOtherMoos();
				if(moos != null)
				{
					MoveableOwnedObjectDelegate mostVisible = null;
					
					if(selected != null && mooLocation.otherListContains(selected))
					{
						mostVisible = selected;
					} 
					else
					{
						mostVisible = mooLocation.getOtherMooMostVisible();
					} 

					GalaxyMapMoo rect = new GalaxyMapMoo(mooLocation, moos, mostVisible, 0, 0, mustAssignNow, orbitedObject, y);
					objects.add(rect);
				}
			}
			else
			{
				//
				//-- ONE stack.
				//--
				MoveableOwnedObjectDelegate [] moos = mooLocation.getMoos();

				MoveableOwnedObjectDelegate mostVisible = null;
					
				if(selected != null && mooLocation.contains(selected))
				{
					mostVisible = selected;
				} 
				else
				{
					mostVisible = mooLocation.getMostVisible(); 
				} 
				
				GalaxyMapMoo rect = new GalaxyMapMoo(mooLocation, moos, mostVisible, 0, 0, mustAssignNow, orbitedObject);
				objects.add(rect);

				addWarpTrails(rect);
			}
		}
	}

	/**
	 * Adds one warp trail per distinct destination. A moo whose stack already has a trail to the
	 * same destination rectangle adds nothing, so several moos heading to one place share a single
	 * trail.
	 */
	private void addWarpTrails(GalaxyMapMoo rect) throws ApplicationError
	{
		GalaxyMapMoo galaxyMapMoo = rect;
		MoveableOwnedObjectDelegate [] moos = galaxyMapMoo.getMoos();
		
		if(moos == null)
		{
			return;
		}

		for(int mooIndex = 0; mooIndex < moos.length; mooIndex++)
		{
			NavigatorVO navigator = moos[mooIndex].getNavigator();
			if(navigator != null)
			{
				ActiveRectangle destinationObject = findStellarObjectRectangle(navigator.getDestination().getPlanet(), navigator.getDestination().getStellarObject());
				
				if(animations.containsTrailAnimation(rect, destinationObject) == false)
				{
					TrailAnimationWarp warpTrailAnimation = new TrailAnimationWarp(rect, destinationObject, this); 
					animations.add(warpTrailAnimation);
				}
			}
		}
	}


	/**
	 * Method getSelectionList.
	 * @param selected
	 */
	public MoveableOwnedObjectDelegate [] getSelectionList(MoveableOwnedObjectDelegate selected)
	{
		// Returns every moo in the stack that holds the given moo, or null when no stack holds it.
		GalaxyMapMoo moo = objects.getMoo(selected);

		if(moo != null)
		{
			return moo.getAllMoos();
		}

		return null;
	}


	/**
	 * @param selected
	 */
	public void setSelection(MoveableOwnedObjectDelegate selected) throws ApplicationError
	{
		if(selected == null)
		{
			objects.clearSelection();
			return;
		}

		
		GalaxyMapMoo rect = objects.getMoo(selected); 
		if(rect == null)
		{
			return;
		}
		
		MoveableOwnedObjectDelegate [] moos = rect.getAllMoos(); 
		GalaxyMapMooList mooList = objects.getMooList();
		if(mooList != null && mooList.isVisibleInScrollPanel(selected) == true)
		{
			mooList.setSelection(selected);
		}	
		else
		{
			ActiveRectangle destination = objects.get(selected);

			if(destination == null)
			{
				return;
			}
	
			int listX = 0;
			int listY = 0;
			
			// The buffers come from the largest craft graphic: 2 pixels of padding for the list
			// column, and 10 for each row.
			int DYNAMIC_BUFFER = GraphicsFactory.getRaceGraphicsList().getBiggestCraftSize()+2;
			int BUFFER = GraphicsFactory.getRaceGraphicsList().getBiggestCraftSize()+8+2;

			java.awt.Rectangle visibleRect = scrollPane.getViewport().getViewRect();
			Rectangle viewArea = PanelUtils.tooRectangle(visibleRect);
			
			if(destination.getRight() > (viewArea.getRight() - (DYNAMIC_BUFFER + 120)))
			{
				listX = destination.getLeft() - DYNAMIC_BUFFER - 10;
			}
			else if(destination.getLeft() < viewArea.getLeft() + (DYNAMIC_BUFFER + 120))
			{
				listX = destination.getRight() + 5;
			}
			else
			{
				int offsetX = rect.getXDistanceFromOrbitedObject(); 
				if(offsetX < 0)
				{
					listX = destination.getLeft() - DYNAMIC_BUFFER - 10;
				}
				else
				{
					listX = destination.getRight() + 5;
				}
			}
			boolean scrollUp = true;

			// At most four rows are shown. For example, a largest craft of 30 gives a row of 40,
			// so six moos need 160 pixels. If that would pass the view bottom, the list opens
			// upward above the destination instead.
			int listHeight = Comp.min(moos.length, 4) * BUFFER;				
			
			if(destination.getTop() + listHeight < viewArea.getBottom())
			{
				listY = destination.getTop();
			}
			else
			{
				listY = destination.getTop() - listHeight;
				scrollUp = false;
			}

			objects.createMooList(moos, selected, destination, listX, listY, DYNAMIC_BUFFER, BUFFER, scrollUp);
		}
	}

	/**
	 * @param selected
	 */
	public void setSelection(PlanetDelegate selected) throws ApplicationError
	{
		if(selected == null)
		{
			objects.clearSelection();
			return;
		}

		GalaxyMapPlanet destination = objects.getPlanet(selected);

		if(destination == null)
		{
			return;
		}

		int buttonY = 0;
		int buttonX = 0;
		
		int buttonSize = GalaxyMapMooList.getButtonSize();

		java.awt.Rectangle visibleRect = scrollPane.getViewport().getViewRect();
		Rectangle viewArea = PanelUtils.tooRectangle(visibleRect);
		
		if(destination.getRight() > (viewArea.getRight() - (buttonSize * 3 + destination.getWidth() + 10)))
		{
			buttonX = destination.getLeft() - buttonSize - 10;
		}
		else
		{
			buttonX = destination.getRight() + 5;
		}
		buttonY = destination.getTop() + (destination.getHeight() / 2) - (buttonSize / 2);

		objects.createPlanetButtons(selected, destination, buttonX, buttonY);
	}


	/**
	 * Same placement as for planets, except the right-edge margin is just three button widths. An
	 * unknown stellar object leaves the selection unchanged.
	 */
	public void setSelection(StellarObjectDelegate selected) throws ApplicationError
	{
		if(selected == null)
		{
			objects.clearSelection();
			return;
		}

		GalaxyMapStellarObject destination = objects.getStellarObject(selected);

		if(destination == null)
		{
			return;
		}

		int buttonY = 0;
		int buttonX = 0;
		
		int buttonSize = GalaxyMapMooList.getButtonSize();

		java.awt.Rectangle visibleRect = scrollPane.getViewport().getViewRect();
		Rectangle viewArea = PanelUtils.tooRectangle(visibleRect);

		if(destination.getRight() > (viewArea.getRight() - (buttonSize * 3)))
		{
			buttonX = destination.getLeft() - buttonSize - 10;
		}
		else
		{
			buttonX = destination.getRight() + 5;
		}
		buttonY = destination.getTop() + (destination.getHeight() / 2) - (buttonSize / 2);

		objects.createStellarObjectButtons(selected, destination, buttonX, buttonY);
	}

	
	
	/**
	 * Method updateMooList.
	 * @param moo
	 */
	public void updateMooList(MoveableOwnedObjectDelegate moo) throws ApplicationError
	{
		// After updating the list, the map is flagged for a full rebuild on the next paint.
		objects.updateMooList(moo);

		//-- Makes ALL the moos rebuild on the next paint.
		//--
		rebuildContent();
		
	}

	/**
	 * Method updateSelection.
	 */
	public void updateSelection() throws ApplicationError
	{
		NamedObjectDelegate item = getActiveSelection();
		
		if(item instanceof PlanetDelegate)
		{
			setSelection((PlanetDelegate)item);
		}
		
		if(item instanceof StellarObjectDelegate)
		{
			setSelection((StellarObjectDelegate )item);
		}
		
		if(item instanceof MoveableOwnedObjectDelegate)
		{
			updateMooList((MoveableOwnedObjectDelegate)item);
		}
	}


	/**
	 * Method isShowingMooListOrButtons.
	 * @return boolean
	 */
	public boolean isShowingMooListOrButtons()
	{
		return objects.getMooList() != null || objects.getButtons() != null;
	}

	/**
	 * True only when a moo list is open, a moo in it is selected, and that moo has a navigator.
	 */
	public boolean isShowingMooListWithTargetDestination() throws ApplicationError
	{
		boolean showingListWithDest = false;
		GalaxyMapMooList mooList = objects.getMooList();
		if(mooList != null)
		{
			MoveableOwnedObjectDelegate moo = mooList.getSelection();
			if(moo != null)
			{
				showingListWithDest = moo.hasNavigator();
			}
		}

		return showingListWithDest;
		
	}
	
	/**
	 * Method getViewArea.
	 * @return Rectangle
	 */
	public Rectangle getViewArea()
	{
		java.awt.Rectangle visiblePort = scrollPane.getViewport().getViewRect();
		
		int x 		= (int)(visiblePort.x 		/ zoomScale);
		int y 		= (int)(visiblePort.y 		/ zoomScale);
		int width 	= (int)(visiblePort.width 	/ zoomScale);
		int height 	= (int)(visiblePort.height 	/ zoomScale);
		
		return new Rectangle(x, y, width, height);
	}

	/**
	 * Returns the scrollPane.
	 * @return JScrollPane
	 */
	public JScrollPane getScrollPane()
	{
		return scrollPane;
	}

	/**
	 * Returns the objects.
	 * @return ActiveRectangleList
	 */
	public ActiveRectangleList getObjects()
	{
		return objects;
	}

	/**
	 * Returns the zoomScale.
	 * @return float
	 */
	@Override
	public float getZoomScale()
	{
		return zoomScale;
	}

	/**
	 * Sets the zoomScale.
	 * @param zoomScale The zoomScale to set
	 */
	@Override
	public void setZoomScale(float zoomScale)
	{
		this.zoomScale = zoomScale;
	}

	/**
	 * Sets the owner.
	 * @param owner The owner to set
	 */
	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	/**
	 * Method rebuildContent.
	 */
	public void rebuildContent()
	{
		// Deferred: paintComponent performs the rebuild on its next call and then clears the flag.
		rebuild = true;
	}

	public WindowShowingNotification getNowShowingNotification()
	{
		return nowShowingNotification;
	}

	public void setNowShowingNotification(WindowShowingNotification nowShowingNotification)
	{
		this.nowShowingNotification = nowShowingNotification;
	}
	
	/**
	 * Returns the animations.
	 * @return GalaxyAnimationList
	 */
	public GalaxyAnimationList getAnimations()
	{
		return animations;
	}
}
