package com.badlogic.gdx.backends.lwjgl3;

import static org.lwjgl.glfw.GLFW.*;

import com.badlogic.gdx.graphics.GL20;

import org.lwjgl.opengl.GL;

/**
 * The phone's GPU, stood in on the test side: a hidden GLFW window (under Xvfb) whose GL context is
 * current on the calling thread, drawn through libGDX's desktop GL20.
 */
public class DesktopGL {
	private static GL20 gl20;

	public static GL20 create(int width, int height) {
		if (gl20 == null) {
			glfwInit();
			glfwDefaultWindowHints();
			glfwWindowHint(GLFW_VISIBLE, GLFW_FALSE);
			long window = glfwCreateWindow(width, height, "phone", 0, 0);
			if (window == 0) {
				throw new IllegalStateException("no GL window: run under xvfb-run -a");
			}
			glfwMakeContextCurrent(window);
			GL.createCapabilities();
			gl20 = new Lwjgl3GL20();
		}
		return gl20;
	}
}
