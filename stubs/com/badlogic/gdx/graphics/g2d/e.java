package com.badlogic.gdx.graphics.g2d;

/**
 * Stand-in for the engine's particle emitter, read field by field by the renderer: {@code u}
 * attached, {@code g}/{@code h} position, {@code k} active flags, {@code d} particles, {@code t}
 * delay timer, {@code s} delay, {@code r_2} duration timer, {@code q} duration, {@code j} active
 * count. Timers run in milliseconds; particles are activated while the duration runs, up to the
 * maximum, and each ends after its life.
 */
public final class e {
	final ParticleEmitter source;
	final float emission, life;
	float emitted;

	public boolean u;
	public float g, h;
	public boolean[] k;
	public f[] d;
	public float t, s, r_2, q;
	public int j;

	e(ParticleEmitter source) {
		this.source = source;
		u = source.isAttached();
		s = source.getDelay().isActive() ? source.getDelay().newLowValue() : 0;
		q = source.getDuration().newLowValue();
		// Fixed at the high value, unlike libGDX, which moves emission between low and high along
		// its curve.
		emission = source.getEmission().newHighValue();
		life = source.getLife().newHighValue();
		k = new boolean[source.getMaxParticleCount()];
		d = new f[k.length];
		for (int i = 0; i < d.length; i++) d[i] = new f();
	}

	void update(float delta) {
		float millis = delta * 1000;
		if (t < s) {
			t += millis;
		} else if (r_2 < q) {
			r_2 += millis;
			emitted += emission * millis / 1000;
			for (int i = 0; i < k.length && emitted >= 1; i++) {
				if (!k[i]) {
					k[i] = true;
					d[i].x = g;
					d[i].y = h;
					d[i].life = life;
					j++;
					emitted--;
				}
			}
		}
		for (int i = 0; i < k.length; i++) {
			if (k[i] && (d[i].life -= millis) <= 0) {
				k[i] = false;
				j--;
			}
		}
	}

	/** A particle: its position and the life it has left. */
	public static final class f {
		public float x, y, life;

		public void a(float dx, float dy) {
			x += dx;
			y += dy;
		}
	}
}
