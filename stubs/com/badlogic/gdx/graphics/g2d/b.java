package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Stand-in for the engine's particle effect: its emitters are read from the effect file by
 * libGDX's ParticleEmitter and keep real timers and particles; nothing is drawn.
 */
public final class b {
	public final l a = new l();

	public b() {}

	b(b effect) {
		for (e emitter : effect.a.items) a.add(new e(emitter.source));
	}

	public void a(com.badlogic.gdx.c.a effectFile, com.badlogic.gdx.c.a imagesDir) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(effectFile.a()), 512)) {
			do {
				ParticleEmitter emitter = new ParticleEmitter(reader);
				for (String image : emitter.getImagePaths()) {
					new com.badlogic.gdx.graphics.n(new com.badlogic.gdx.c.a(imagesDir.path + "/" + new File(image).getName()));
				}
				a.add(new e(emitter));
			} while (reader.readLine() != null);
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error loading effect: " + effectFile.path, ex);
		}
	}

	/**
	 * Only updates the emitters; libGDX's ParticleEffect.draw also draws each one with the batch.
	 */
	public void a(o batch, float delta) {
		for (e emitter : a.items) emitter.update(delta);
	}

	/** The effect's emitters: {@code b} is their count. */
	public static final class l {
		final ArrayList<e> items = new ArrayList<e>();
		public int b;

		public e a(int index) { return items.get(index); }

		void add(e emitter) {
			items.add(emitter);
			b = items.size();
		}
	}
}
