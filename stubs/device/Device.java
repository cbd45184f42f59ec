/*
 * A plain stand-in of the device for runs and tests here, where the app's host (Robolectric)
 * draws nothing and delivers no touches: a GL10 that accepts every call, a display thread that
 * calls the view's renderer as Android's GL thread does, and a touchscreen.
 */
package device;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class Device implements InvocationHandler {
	private static int threads;

	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	private int lastTexture;
	private int boundTexture;
	private List<Integer> drawing = new ArrayList<Integer>();
	private volatile List<Integer> drawn = new ArrayList<Integer>();
	private volatile boolean running;
	private long downTime;

	/**
	 * The GL10 calls that answer something: texture ids, the extension list, and which texture
	 * each glDrawArrays draws with. Every other call is accepted and does nothing.
	 */
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("glGenTextures")) {
			int[] ids = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++)
				ids[(Integer) args[2] + i] = ++lastTexture;
		} else if (name.equals("glBindTexture")) {
			boundTexture = (Integer) args[1];
		} else if (name.equals("glDrawArrays")) {
			drawing.add(boundTexture);
		} else if (name.equals("glGetString")) {
			return "GL_OES_texture_npot GL_OES_draw_texture";
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		return null;
	}

	/**
	 * Starts the display thread, named as Android names its GL thread ("GLThread <n>"), which
	 * calls the view's renderer: onSurfaceCreated, onSurfaceChanged once, then onDrawFrame about
	 * 60 times a second until stop.
	 */
	public void start(GLSurfaceView view) throws Exception {
		Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
		field.setAccessible(true);
		final GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field.get(view);
		final int width = view.getWidth(), height = view.getHeight();
		running = true;
		new Thread("GLThread " + (++threads)) {
			public void run() {
				renderer.onSurfaceCreated(gl, null);
				renderer.onSurfaceChanged(gl, width, height);
				while (running) {
					drawing = new ArrayList<Integer>();
					renderer.onDrawFrame(gl);
					drawn = drawing;
					try {
						Thread.sleep(16);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}.start();
	}

	public void stop() {
		running = false;
	}

	/** The textures that the last whole frame drew with, in drawing order. */
	public List<Integer> drawn() {
		return drawn;
	}

	/**
	 * A touchscreen event at a point of the view, in its pixels; call it on the main thread, as
	 * Android dispatches touches there.
	 */
	public void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
