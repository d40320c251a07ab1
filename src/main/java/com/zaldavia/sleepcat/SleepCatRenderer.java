/*
 * Builds and animates a layered scene. initScene loads the shared sprites, the PageFlipper of
 * backgrounds, and the trail effect with its pool. relayout then rereads every setting, sizes the
 * pages, creates the particle images with their endless actions, registers or drops the
 * accelerometer and sets up the page images, while onResize recomputes world size, offsets and
 * swipeStep. render advances actions by a fixed step, respawns stray particles, shifts the two
 * layers by smoothed tilt and runs the trails. Touches push nearby particles away and start pooled
 * trails. initScene has to run before relayout, onResize and render, which use the objects it
 * creates.
 */
package com.zaldavia.sleepcat;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.io.File;
import java.util.ArrayList;

public final class SleepCatRenderer extends GameScreen implements LifecycleListener
{
	Context context;
	String imagePath;
	SharedPreferences prefs;
	
	/**
	 * relayout refills all of these from SharedPreferences; each setting falls back to the same
	 * default whether its key is missing or its stored value fails to parse.
	 */
	public String effectMode;
	public int parallaxMode;
	public int effectQuantity;
	public float effectSize;
	public float effectSpeed;
	public int backgroundIndex;
	public boolean parallaxEnabled;
	public boolean magicEnabled;
	public boolean particleEnabled;
	public boolean localImageEnabled;
	public boolean effectEnabled;
	public boolean autoBackground;
	/**
	 * initScene replaces these with the size of the first page texture; both then feed fitWidth
	 * and fitHeight.
	 */
	public int textureWidth = 1024;
	public int textureHeight = 1024;
	
	n sunSprite;
	n bubbleSprite;
	TextureBundle particles;
	
	final SensorManager sensorManager;
	final Sensor accelerometer;
	/**
	 * This is built during field initialisation with this, before the constructor body runs. The
	 * listener writes only the static tilt fields at the end of this class.
	 */
	SensorEventListener sensorListener = new SensorListener(this);
	
	com.badlogic.gdx.e.a.h sceneStage;
	o batch;
	com.badlogic.gdx.graphics.g2d.b trailEffect;
	com.badlogic.gdx.graphics.g2d.c trailPool;
	com.badlogic.gdx.graphics.g2d.b currentTrail;
	/**
	 * These are the trails started by touches; emitTrail appends and prunes them, and render runs
	 * each one every frame.
	 */
	ArrayList<com.badlogic.gdx.graphics.g2d.b> activeTrails;
	com.badlogic.gdx.graphics.g2d.b pooledTrail;
	
	com.badlogic.gdx.e.a.e backLayer;
	com.badlogic.gdx.e.a.e frontLayer;
	PageFlipper pages;
	com.badlogic.gdx.e.a.b.b localImage;
	
	/**
	 * Keeps the context, path and preferences, and looks up the default accelerometer. It also
	 * installs itself as LwpService.sharedHelper.listener, replacing any earlier value stored
	 * there.
	 */
	SleepCatRenderer(Context context, String filePath, SharedPreferences preferences)
	{
		this.context = context;
		this.imagePath = filePath;
		this.prefs = preferences;
		sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		LwpService.sharedHelper.listener = this;
	}
	
	/**
	 * initScene overwrites this before use; it prefixes the page file names handed to PageFlipper.
	 */
	String texturePrefix = "texture";
	
	@Override
	public void initScene()
	{
		// Only a path of exactly 21 characters selects the bundled textures, picking the "b" set
		// when both screen dimensions are at most 700 and the "a" set otherwise; any other length
		// leaves the prefix empty.
		if (imagePath.length() == 21)
		{
			if (com.badlogic.gdx.g.b.b() <= 700 && com.badlogic.gdx.g.b.a() <= 700)
			{
				texturePrefix = "texture/b/";
			}
			else
			{
				texturePrefix = "texture/a/";
			}
		}
		else
		{
			texturePrefix = "";
		}
		
		sceneStage = new com.badlogic.gdx.e.a.h();
		stage = new com.badlogic.gdx.e.a.e();
		frontLayer = new com.badlogic.gdx.e.a.e();
		backLayer = new com.badlogic.gdx.e.a.e();
		
		sunSprite = new n(com.badlogic.gdx.g.e.a("texture/sun.png"));
		bubbleSprite = new n(com.badlogic.gdx.g.e.a("texture/item.png"));
		
		// PageFlipper also receives the path length, and textures[0] is read right after, so at
		// least one page texture must exist.
		pages = new PageFlipper(frontLayer, texturePrefix + "bg", ".jpg", context, imagePath.length());
		textureWidth = pages.textures[0].j();
		textureHeight = pages.textures[0].k();
		
		batch = new o();
		trailEffect = new com.badlogic.gdx.graphics.g2d.b();
		trailEffect.a(com.badlogic.gdx.g.e.a("texture/sun.p"), com.badlogic.gdx.g.e.a("texture"));
		// The pool is built from the loaded trailEffect, and emitTrail takes each new trail from
		// it with b().
		trailPool = new com.badlogic.gdx.graphics.g2d.c(trailEffect);
		activeTrails = new ArrayList<com.badlogic.gdx.graphics.g2d.b>();
	}
	
	boolean needsReset = false;
	
	/**
	 * Rereads every setting on each call. A string that doesn't parse, such as "abc" for
	 * offset_mode_key, throws NumberFormatException, and maxPages falls back to 6.
	 */
	@Override
	public void relayout(int width, int height)
	{
		setScreenSize(width, height);
		sceneStage.d();
		sceneStage.c();
		frontLayer.c();
		backLayer.c();
		
		SharedPreferences prefs = this.prefs;
		
		try
        {
            String key = "settings_scroll_key";
            canSwipe = prefs.getBoolean(key, true);
        }
        catch (Exception e)
        {
            canSwipe = true;
        }
        
        try
        {
            String key = "offset_mode_key";
            String defaultValue = "6";
            maxPages = Integer.parseInt(prefs.getString(key, defaultValue));
        }
        catch (Exception e)
        {
            maxPages = 6;
        }
		
		try
		{
			String key = "settings_parallax_key";
			parallaxEnabled = prefs.getBoolean(key, true);
		}
		catch (Exception e)
		{
			parallaxEnabled = true;
		}
		try
        {
            String key = "settings_parallax_mode";
            String defaultValue = "1";
            parallaxMode = Integer.parseInt(prefs.getString(key, defaultValue));
        }
		catch (Exception e)
		{
			parallaxMode = 1;
		}
		try
        {
            String key = "settings_localimage_key";
            localImageEnabled = prefs.getBoolean(key, false);
        }
		catch (Exception e)
		{
			localImageEnabled = false;
		}
		
		try
        {
            String key = "settings_bg_auto_key";
            autoBackground = prefs.getBoolean(key, true);
        }
		catch (Exception e)
		{
			autoBackground = true;
		}
		
		try
        {
            String key = "settings_bg_select_key";
            String defaultValue = "0";
            backgroundIndex = Integer.parseInt(prefs.getString(key, defaultValue));
        }
		catch (Exception e)
		{
			backgroundIndex = 0;
		}
		
		try
		{
			String key = "settings_effect_key";
			effectEnabled = prefs.getBoolean(key, true);
		}
		catch (Exception e)
		{
			effectEnabled = true;
		}
		
		try
		{
			String key = "settings_magic_key";
			magicEnabled = prefs.getBoolean(key, false);
		}
		catch (Exception e)
		{
			magicEnabled = false;
		}
		
		try
        {
            String key = "settings_effect_mode";
            String defaultValue = "light";
            effectMode = prefs.getString(key, defaultValue);
        }
		catch (Exception e)
		{
			effectMode = "light";
		}
		
		try
        {
            String key = "settings_effect_quantity";
            String defaultValue = "60";
            effectQuantity = Integer.parseInt(prefs.getString(key, defaultValue));
        }
		catch (Exception e)
		{
			effectQuantity = 60;
		}
		
		try
		{
			String key = "settings_effect_size";
			// With the default "1.0" and a density of 2, effectSize is 3.0; the particle code
			// below uses 70% of it, which is 2.1.
			effectSize = Float.parseFloat(prefs.getString(key, "1.0")) * density * 1.5f;
		}
		catch (Exception e)
		{
			effectSize = 1.0f * density * 1.5f;
		}
		
		try
		{
			String key = "settings_effect_speed";
			effectSpeed = Float.parseFloat(prefs.getString(key, "1.0"));
		}
		catch (Exception e)
		{
			effectSpeed = 1.0f;
		}
		
		try
        {
            String key = "settings_particle_key";
            particleEnabled = prefs.getBoolean(key, true);
        }
		catch (Exception e)
		{
			particleEnabled = true;
		}
		
		worldWidth = fitWidth(textureWidth, textureHeight);
		worldHeight = fitHeight(textureWidth, textureHeight);
		
		// The 1.15 factor leaves a margin beyond the world size; onResize turns it into offsetX
		// and offsetY, and render shifts the layers within it.
		if (parallaxEnabled)
		{
			pages.setSize(worldWidth * 1.15f, worldHeight * 1.15f);
		}
		else
		{
			pages.setSize(worldWidth, worldHeight);
		}
		
		if (effectEnabled)
		{
			if (effectMode.equals("bubble"))
			{
				particles = new TextureBundle(bubbleSprite);
			}
			else
			{
				particles = new TextureBundle(sunSprite);
			}
			TextureBundle bundle = particles;
			int quantity = effectQuantity;
			float size = effectSize * 0.7f;
			com.badlogic.gdx.e.a.e layer = backLayer;
			
			float minSize, maxSize;
			minSize = size * 0.8f;
			maxSize = size * 1.0f;

			// One image is made per unit of effectQuantity. The source is the first non-null of
			// regions (with a random region per image), region or texture.
			bundle.images = new com.badlogic.gdx.e.a.b.b[quantity];

			if (bundle.regions != null)
			{
				for (int i = 0; i < quantity; ++i)
				{
					bundle.images[i] = new com.badlogic.gdx.e.a.b.b(bundle.regions[MathUtils.random(bundle.regions.length - 1)]);
				}
			}
			else if (bundle.region != null)
			{
				for (int i = 0; i < quantity; ++i)
				{
					bundle.images[i] = new com.badlogic.gdx.e.a.b.b(bundle.region);
				}
			}
			else if (bundle.texture != null)
			{
				for (int i = 0; i < quantity; ++i)
				{
					bundle.images[i] = new com.badlogic.gdx.e.a.b.b(bundle.texture);
				}
			}
			
			for (int i = 0; i < bundle.images.length; ++i)
			{

				float imageSize = 100;
				
				// Sizes cycle by index. With size 2.1, minSize is 1.68 and maxSize is 2.1, so
				// images 0, 3, 6… get 1.68, images 1, 4… get a random value up to 2.1, and images
				// 2, 5… get up to 2.52.
				switch(i%3)
				{
					case 0:
						imageSize = minSize;
						break;
					case 1:
						imageSize = MathUtils.random(minSize, maxSize);
						break;
					case 2:
						imageSize = MathUtils.random(minSize, maxSize * 1.2f);
						break;
				}
				
				bundle.images[i].d(bundle.images[i].g() / 2, bundle.images[i].h() / 2);
				bundle.images[i].d(imageSize);
				layer.b(bundle.images[i]);
			}
			
			for (int i = 0; i < particles.images.length; ++i)
			{
				particles.images[i].b();
				
				// Every duration is fullTime times effectSpeed, so a larger effectSpeed slows the
				// drift, scaling and fading. With effectSpeed 1 a moveBy lasts 0.02 to 0.03 s,
				// about one frameDelta, so a particle moves roughly driftX, driftY per frame.
				float fullTime = MathUtils.random(2.0f, 3.0f);
				float startX = 0;
				float startY = 0;
				
				startX = MathUtils.random(0.0f, pages.getWidth());
				startY = MathUtils.random(0.0f, pages.getHeight());
				
				float driftX = MathUtils.random(2.0f, 3.0f);
				float driftY = MathUtils.random(1, 3.5f);
				
				particles.images[i].a(startX, startY);
				
				particles.images[i].a(Actions.forever(
										Actions.moveBy(driftX, driftY, fullTime  * effectSpeed * 0.01f)
									));
									
				// The scale to return to is read from j() and k() only once, when this action is
				// built.
				particles.images[i].a(Actions.forever(
										Actions.sequence(
											Actions.scaleTo(0.7f, 0.7f, fullTime  * effectSpeed),
											Actions.scaleTo(particles.images[i].j(), particles.images[i].k(), fullTime  * effectSpeed)
										)));
										
				particles.images[i].a(Actions.forever(
										Actions.sequence(
											Actions.alpha(0.0f,  fullTime  * effectSpeed),
											Actions.alpha(1.0f, fullTime * effectSpeed)
										)));
			}
		}
		
		// Tilt input is needed by both parallax and magic, so the accelerometer is registered when
		// either is on and unregistered when both are off.
		if (parallaxEnabled || magicEnabled)
		{
			tiltNeeded = true;
		}
		else
		{
			tiltNeeded = false;
		}
		
		if (tiltNeeded)
		{
			sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
		else
		{
			sensorManager.unregisterListener(sensorListener, accelerometer);
		}
		
		PageFlipper flipper = pages;
		// backgroundIndex must be a valid index into flipper.images; it isn't range-checked here.
		int index = backgroundIndex;
		// A saved photo, while "use local image" is on, stands in place of the pages.
		File photo = new File(context.getFilesDir(), "xxoo_p.jpg");
		boolean showPhoto = localImageEnabled && photo.exists();
		// Automatic cycling stays off while the photo is shown.
		flipper.loop = autoBackground && !showPhoto;
		flipper.stage.c();
		flipper.current = index;
		flipper.images[index].b();
		// Every page except the current one is set to alpha 0 with a zero-length action.
		for (int i = 0; i < flipper.images.length; i++)
		{
			if (i != flipper.current)
			{
				flipper.images[i].b();
				flipper.images[i].a(Actions.alpha(0.0f, 0.0f));
			}
		}
		// The next page wraps around: with 4 images and index 3 it is image 0. It is passed to
		// flipper.stage.b before the current page, which is then given alpha 1.
		if ((index + 1) == flipper.images.length)
		{
			flipper.images[0].a(Actions.alpha(0.0f, 0.0f));
			flipper.stage.b(flipper.images[0]);
		}
		else
		{
			flipper.images[index + 1].a(Actions.alpha(0.0f, 0.0f));
			flipper.stage.b(flipper.images[index + 1]);
		}
		flipper.images[index].a(Actions.alpha(1.0f, 0.0f));
		flipper.stage.b(flipper.images[index]);
		// previous is made equal to current before slide is called with the loop flag.
		flipper.previous = flipper.current;
		flipper.slide(flipper.loop);
		if (showPhoto)
		{
			// The photo is loaded again only after the settings screen saved a new one.
			if (localImage == null || hasPendingUpdate)
			{
				localImage = new com.badlogic.gdx.e.a.b.b(new n(com.badlogic.gdx.g.e.b(photo.getPath())));
				hasPendingUpdate = false;
			}
			frontLayer.c();
			frontLayer.b(localImage);
		}

		sceneStage.a(stage);
		sceneStage.a(frontLayer);
		sceneStage.a(backLayer);
		
		// Both flags are cleared only after the whole rebuild has run.
		needsReset = false;
		alwaysRelayout = false;
	}
	
	/**
	 * Every render step advances by this fixed 0.025 s (1/40 s) instead of the measured frame
	 * time. Animation speed therefore follows the frame rate and matches real time only at 40
	 * frames per second.
	 */
	float frameDelta = 0.025f;
	
	/**
	 * These hold half the margin between the pages and the stage and are set in onResize. render
	 * and touchDown use them to line up layer coordinates with the stage.
	 */
	float offsetX = 0;
	float offsetY = 0;
	
	/**
	 * Recomputes sizes for a new surface without rereading settings, so parallaxEnabled and
	 * maxPages keep their values from the last relayout.
	 */
	@Override
	public void onResize (int width, int height)
	{
		setScreenSize(width, height);
		worldWidth = fitWidth(textureWidth, textureHeight);
		worldHeight = fitHeight(textureWidth, textureHeight);
		
		
		if (parallaxEnabled)
		{
			pages.setSize(worldWidth * 1.15f, worldHeight * 1.15f);
		}
		else
		{
			pages.setSize(worldWidth, worldHeight);
		}
		if (localImage != null)
		{
			localImage.c(pages.getWidth(), pages.getHeight());
		}
			
		stage.c(worldWidth, worldHeight);
		stage.a((com.badlogic.gdx.g.b.a() - stage.g()) / 2, (com.badlogic.gdx.g.b.b() - stage.h()) / 2);
		// For example, pages 1150 wide and a stage.g() of 1000 give an offsetX of 75.
		offsetX = (pages.getWidth() - stage.g()) / 2;
		offsetY = (pages.getHeight() - stage.h()) / 2;
		
		frontLayer.a(stage.e() - offsetX, stage.f() - offsetY);

		// The distance is rounded down to a multiple of maxPages before dividing. worldWidth 2000,
		// screenWidth 1080 and maxPages 6 give 920 − 2 = 918, so swipeStep is 153.
		swipeStep = (int) (worldWidth - screenWidth - ((worldWidth - screenWidth) % maxPages)) / maxPages;

		// Scrolling restarts at the first page after every resize.
		pageIndex = 0;
		sceneStage.e().a((float) com.badlogic.gdx.g.b.a(), (float) com.badlogic.gdx.g.b.b());
		sceneStage.e().a(com.badlogic.gdx.g.b.a(), com.badlogic.gdx.g.b.b());
		batch.a.a(com.badlogic.gdx.g.b.a(), com.badlogic.gdx.g.b.b());
	}
	
	/**
	 * The touch is mapped into layer coordinates by adding the offsets and subtracting the stage
	 * position, with y flipped against com.badlogic.gdx.g.b.b(). Each particle whose centre lies
	 * within 0.2 × shortSide of that point is moved away along the same line over 1.5 /
	 * effectSpeed seconds.
	 */
	@Override 
	public boolean touchDown (int x, int y, int pointer, int button)
	{
		super.touchDown(x, y, pointer, button);
		if (effectEnabled)
		{
			int i = 0;
			while (i < particles.images.length)
			{
				float selectedX = x +  offsetX - stage.e();
				float selectedY = com.badlogic.gdx.g.b.b() - y +  offsetY - stage.f();
				float centerX = particles.images[i].e() + particles.images[i].g() / 2.0f;
				float centerY = particles.images[i].f() + particles.images[i].h() / 2.0f;
				if ( (centerX - selectedX) * (centerX - selectedX) + (centerY - selectedY) * (centerY - selectedY) <=  0.2f * 0.2f * shortSide * shortSide)
				{
					pushed = true;
					// pushFactor is the push distance divided by the current distance, so the
					// target lies at the current distance plus the push. With shortSide 1000, a
					// particle 100 away and a random push of 200, pushFactor is 2 and the particle
					// ends 300 from the touch.
					pushFactor = MathUtils.random(0.2f * shortSide * 0.8f, 0.2f * shortSide * 1.2f ) / (float) Math.sqrt((centerX - selectedX) * (centerX - selectedX) + (centerY - selectedY) * (centerY - selectedY));
					pushX = selectedX + (centerX - selectedX) * (1 + pushFactor);
					pushY = selectedY + (centerY - selectedY) * (1 + pushFactor);
				}
				else
				{
					pushed = false;
				}
				if (pushed)
				{
					particles.images[i].a(Actions.moveTo(pushX - particles.images[i].g() / 2,  pushY - particles.images[i].h() / 2, 1.5f / effectSpeed, Interpolation.smooth));
				}
				++i;
			}
		}
		// A trail starts on every touch, whether or not any particle was pushed.
		emitTrail(x, y, particleEnabled);
		return false;
	}
	
	public boolean touchDragged (int x, int y, int pointer)
	{
		super.touchDragged(x, y, pointer);
		emitTrail(x, y, particleEnabled);
		return false;
	}
	
	/**
	 * For each emitter whose flag u is set, every slot with k set gets a() with the step from (g,
	 * h) to the touch point. g and h then take the touch point, with y flipped as in touchDown.
	 */
	private void emitTrail(int x, int y, boolean emit)
	{
		if (emit)
		{
			pooledTrail = trailPool.b();
			float positionX = x;
			float positionY = com.badlogic.gdx.g.b.b() - y;
			int emitterCount = pooledTrail.a.b;
			for (int j = 0; j < emitterCount; ++j)
			{
				com.badlogic.gdx.graphics.g2d.e emitter = pooledTrail.a.a(j);
				if (emitter.u)
				{
					float velocityX = positionX - emitter.g;
					float velocityY = positionY - emitter.h;
					boolean[] active = emitter.k;
					int count = active.length;
					int i = 0;
					while (i < count)
					{
						if (active[i])
						{
							emitter.d[i].a(velocityX, velocityY);
						}
						++i;
					}
				}
				emitter.g = positionX;
				emitter.h = positionY;
			}
			// Finished trails are pruned only here, so render keeps running them until the next
			// touch or drag.
			activeTrails.add(pooledTrail);
			// drop effects whose emitters have all finished
			for (int j = 0; j < activeTrails.size(); ++j)
			{
				currentTrail = activeTrails.get(j);
				emitterCount = currentTrail.a.b;
				// An effect with no emitters keeps done true and is removed at once.
				boolean done = true;
				int i = 0;
				while (i < emitterCount)
				{
					com.badlogic.gdx.graphics.g2d.e emitter = currentTrail.a.a(i);
					done = ( !(emitter.t < emitter.s) && (emitter.r_2 >= emitter.q) && (emitter.j == 0) );
					if (!done)
					{
						break;
					}
					++i;
				}
				if (done)
				{
					// Removing at index j shifts the next entry into j, so j steps back to check it.
					activeTrails.remove(j--);
				}
			}
		}
	}
	
	/**
	 * Each frame clears to transparent black before sceneStage.a runs with frameDelta.
	 */
	@Override
	public void render()
	{
		com.badlogic.gdx.g.g.glClearColor(0, 0, 0, 0);
		com.badlogic.gdx.g.g.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		sceneStage.a(frameDelta);
		
		if (effectEnabled)
		{
			for (int i = 0; i < particles.images.length; ++i)
			{
				// A respawn happens only when e() passes the pages' width or f() passes their
				// height. The particle then gets a new random start inside the pages and fresh
				// endless actions built as in relayout.
				if (particles.images[i].e() > pages.getWidth() || particles.images[i].f() > pages.getHeight())
				{
					particles.images[i].b();
					float startX = 0;
					float startY = 0;
					
					startX = -MathUtils.random((float) (com.badlogic.gdx.g.b.a() / 5));
					startY = MathUtils.random(-com.badlogic.gdx.g.b.b() / 10, pages.getHeight());
					
					particles.images[i].a(startX, startY);
					
					float fullTime = MathUtils.random(2.0f, 3.0f);
					
					startX = MathUtils.random(0.0f, pages.getWidth());
					startY = MathUtils.random(0.0f, pages.getHeight());
					
					float driftX = MathUtils.random(2.0f, 3.0f);
					float driftY = MathUtils.random(1, 3.5f);
					
					particles.images[i].a(startX, startY);
					
					particles.images[i].a(Actions.forever(
												Actions.moveBy(driftX, driftY, fullTime  * effectSpeed * 0.01f)
										));
										
					particles.images[i].a(Actions.forever(
												Actions.sequence(
													Actions.scaleTo(0.7f, 0.7f, fullTime  * effectSpeed),
													Actions.scaleTo(particles.images[i].j(), particles.images[i].k(), fullTime  * effectSpeed)
												)));
												
					particles.images[i].a(Actions.forever(
												Actions.sequence(
													Actions.alpha(0.0f,  fullTime  * effectSpeed),
													Actions.alpha(1.0f, fullTime * effectSpeed)
													)));
				}
			}
		}
		
		if (parallaxEnabled)
		{
			tilt[0] = tiltX; 
			tilt[1] = tiltY;
			tilt[2] = tiltZ;

			for (int i = 0; i < 3; i++)
			{
				// Each frame keeps 90% of the old value and takes 10% of the new reading. A steady
				// tilt of 5 from rest gives 0.5, then 0.95, and so on toward 5.
				smoothedTilt[i] = (float) (tilt[i] * 0.1 + smoothedTilt[i] * 0.9);
			}
			
			// In portrait the x tilt moves the layers sideways and y moves them vertically;
			// otherwise the axes swap and the sideways sign flips. The two layers move in opposite
			// directions: parallaxMode 1, smoothed x tilt 5 and offsetX 75 shift frontLayer by
			// +37.5 and backLayer by −37.5.
			if (screenWidth < screenHeight)
			{
				frontLayer.a(stage.e() - offsetX + parallaxMode * smoothedTilt[0] * offsetX * 0.1f, stage.f() - offsetY + smoothedTilt[1] * offsetY  * 0.1f);
				backLayer.a(stage.e() - offsetX - parallaxMode * smoothedTilt[0] * offsetX * 0.1f, stage.f() - offsetY - smoothedTilt[1] * offsetY  * 0.1f);
			}
			else
			{
				frontLayer.a(stage.e() - offsetX - parallaxMode * smoothedTilt[1] * offsetX * 0.1f, stage.f() - offsetY + smoothedTilt[0] * offsetY  * 0.1f);
				backLayer.a(stage.e() - offsetX + parallaxMode * smoothedTilt[1] * offsetX * 0.1f, stage.f() - offsetY - smoothedTilt[0] * offsetY  * 0.1f);
			}
		}
		else
		{	
			// Without parallax both layers sit at the stage position minus the offsets, the same
			// place onResize gives frontLayer.
			frontLayer.a(stage.e() - offsetX, stage.f() - offsetY);
			backLayer.a(stage.e() - offsetX, stage.f() - offsetY);
		}
		sceneStage.a();
		
		// The template trailEffect runs each frame together with every pooled trail, all with the
		// same batch and frameDelta.
		if (particleEnabled)
		{
			batch.a();
			trailEffect.a(batch, frameDelta);
			for (int i = 0; i < activeTrails.size(); ++i)
			{
				activeTrails.get(i).a(batch, frameDelta);
			}
			batch.c();
		}
	}
	
	@Override
	public void onHide()
	{
		// The sensor is unregistered only when more than two seconds have passed since the last
		// engine was created.
		if (System.currentTimeMillis() - lastTime > 2000)
		{
			sensorManager.unregisterListener(sensorListener, accelerometer);
		}
	}

	/**
	 * tiltNeeded comes from the last relayout, so the listener is restored only when parallax or
	 * magic was on.
	 */
	@Override
	public void onShow()
	{
		if (tiltNeeded)
		{
			sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	/**
	 * These are static, so every renderer reads the same values; SensorListener writes tiltX and
	 * tiltY on each accelerometer event.
	 */
	static float tiltX = 0;
	static float tiltZ = 0;
	static float tiltY = 0;
}
