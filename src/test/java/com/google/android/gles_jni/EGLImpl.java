/*
 * Answers EGL10 calls with fixed results, so setup code finds a display, a config count of one and
 * success. Each boolean call returns true, eglGetError reports EGL_SUCCESS, and both display
 * lookups return one shared DISPLAY. The calls that create or look up contexts and surfaces return
 * null. DISPLAY is the only state kept.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The phone's EGL, stood in on the test side: Robolectric has none, and the desktop GL context of
 * {@link com.badlogic.gdx.backends.lwjgl3.DesktopGL} does the drawing. Every call succeeds and does
 * nothing.
 */
public class EGLImpl implements EGL10 {
	/**
	 * One anonymous display is returned by both eglGetDisplay and eglGetCurrentDisplay, so callers
	 * that compare displays see the same object.
	 */
	private static final EGLDisplay DISPLAY = new EGLDisplay() {
	};

	public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] num) {
		// Only the count is set to one; the configs array is left as it was passed in.
		num[0] = 1;
		return true;
	}

	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
		return true;
	}

	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
		// Returns null here and in the three surface-creating calls below, so callers get no
		// object to hand back to EGL.
		return null;
	}

	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
		return null;
	}

	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
		return null;
	}

	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
		return null;
	}

	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		return true;
	}

	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	/**
	 * Reports success without writing to value, so the caller sees whatever the array already
	 * held; eglQueryContext and eglQuerySurface do the same.
	 */
	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		return true;
	}

	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] num) {
		// Like eglChooseConfig, this sets a count of one and leaves configs untouched.
		num[0] = 1;
		return true;
	}

	public EGLContext eglGetCurrentContext() {
		return null;
	}

	public EGLDisplay eglGetCurrentDisplay() {
		return DISPLAY;
	}

	public EGLSurface eglGetCurrentSurface(int readdraw) {
		return null;
	}

	public EGLDisplay eglGetDisplay(Object nativeDisplay) {
		return DISPLAY;
	}

	public int eglGetError() {
		// A constant success result, consistent with the true results from every boolean call.
		return EGL_SUCCESS;
	}

	public boolean eglInitialize(EGLDisplay display, int[] version) {
		return true;
	}

	public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		return true;
	}

	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
		return true;
	}

	public String eglQueryString(EGLDisplay display, int name) {
		return "";
	}

	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
		return true;
	}

	public boolean eglReleaseThread() {
		return true;
	}

	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		return true;
	}

	public boolean eglTerminate(EGLDisplay display) {
		return true;
	}

	public boolean eglWaitGL() {
		return true;
	}

	public boolean eglWaitNative(int engine, Object bindTarget) {
		return true;
	}
}
