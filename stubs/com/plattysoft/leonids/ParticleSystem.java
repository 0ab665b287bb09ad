// Stand-in for the Leonids particle animation library: draws nothing.
package com.plattysoft.leonids;

import android.app.Activity;

public class ParticleSystem {
    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    /**
     * Draws no particles, unlike Leonids, which animates them over the activity.
     */
    public void emit(int emitterX, int emitterY, int particlesPerSecond, int emittingTime) {
    }
}
