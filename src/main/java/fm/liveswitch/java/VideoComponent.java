/*
 * Swing component that paints the latest video image scaled into its bounds, optionally mirrored
 * left to right. setImage stores the image and requests a repaint. paintComponent asks
 * LayoutFrame.getScaledFrame for a target rectangle under the current scale mode and draws the
 * image into it. Mirroring applies a cached flip transform. The rendering-hint accessors fill a
 * map that paintComponent passes to the graphics context only while mirroring.
 */
package fm.liveswitch.java;

import fm.liveswitch.LayoutFrame;
import fm.liveswitch.LayoutScale;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Displays a video image via JComponent.
 */
public class VideoComponent extends JComponent {
	private static final long serialVersionUID = 1L;

	/**
	 * Written by setImage, possibly from another thread, and read once per paint.
	 */
	private Image _image;
    /**
     * Cached flip transform, rebuilt only when the component width changes.
     */
    private AffineTransform _mirrorTransform = null;
    /**
     * Width that the cached transform was built for.
     */
    private int _mirrorTransformWidth = 0;
    /**
     * Replaced as a whole on every hint change and never edited in place, so a paint always sees a
     * complete map.
     */
    private Map<RenderingHints.Key, Object> _renderingHints = new HashMap<RenderingHints.Key, Object>();

    /**
     * Selects the type of scaling to use.
     */
    private LayoutScale _scale = LayoutScale.Contain;
    public LayoutScale getScale() {
        return _scale;
    }
    public void setScale(LayoutScale value) {
        _scale = value;
    }


    /**
     * Selects whether to mirror the image drawn within the frame.
     */
    private boolean _mirror = false;
    public boolean getMirror() {
        return _mirror;
    }
    public void setMirror(boolean value) {
        _mirror = value;
    }

    /**
     * Instantiates a new VideoComponent.
     */
    public VideoComponent() {
        super();
        // Non-opaque tells Swing to paint the parent first, so areas outside the scaled image show
        // whatever is behind the component.
        setOpaque(false);
    }

    /**
     * Sets the image and renders it within the JComponent.
     *
     * @param image The image to render.
     */
    public void setImage(Image image) {
        _image = image;
        // repaint only schedules a paint; the image is drawn later on the event dispatch thread.
        this.repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // Reading the field once keeps a single paint on a single image, even if setImage runs
        // concurrently.
        Image image = _image;
        if (image != null) {
            int w = this.getWidth();
            int h = this.getHeight();

            int iw = image.getWidth(null);
            int ih = image.getHeight(null);

            // Target rectangle for the image in component coordinates, according to the scale
            // mode.
            LayoutFrame frame = LayoutFrame.getScaledFrame(_scale, w, h, iw, ih);

            if (_mirror) {
                Graphics2D graphics = (Graphics2D)g;
                AffineTransform originalTransform = graphics.getTransform();

                if (_mirrorTransform == null || _mirrorTransformWidth != getWidth()) {
                    _mirrorTransformWidth = getWidth();
                    _mirrorTransform = new AffineTransform();
                    // Translate then flip maps x to width - x: with a width of 640, a point drawn
                    // at x = 100 lands at 540.
                    _mirrorTransform.translate(_mirrorTransformWidth, 0);
                    _mirrorTransform.scale(-1, 1);
                }

                graphics.transform(_mirrorTransform);

                // setRenderingHints replaces the context's hints with this map; the hints are
                // applied only on this mirrored path.
                graphics.setRenderingHints(_renderingHints);

                drawImage(g, image, frame);

                // Restores the original transform so anything painted afterwards with this
                // Graphics is not flipped.
                graphics.setTransform(originalTransform);
            } else {
                drawImage(g, image, frame);
            }
        }
    }

    private void drawImage(Graphics g, Image image, LayoutFrame frame) {
        // Passing this as the observer makes the component repaint as more of an incrementally
        // loaded image becomes available.
        g.drawImage(image, frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), this);
    }


    /**
     * Each of these getters returns null until its hint has been set.
     */
    public Object getAlphaInterpolation() {
        return getRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION);
    }
    public void setAlphaInterpolation(Object value) {
        setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, value);
    }

    public Object getAntialiasing() {
        return getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    }
    public void setAntialiasing(Object value) {
        setRenderingHint(RenderingHints.KEY_ANTIALIASING, value);
    }

    public Object getColorRendering() {
        return getRenderingHint(RenderingHints.KEY_COLOR_RENDERING);
    }
    public void setColorRendering(Object value) {
        setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, value);
    }

    public Object getDithering() {
        return getRenderingHint(RenderingHints.KEY_DITHERING);
    }
    public void setDithering(Object value) {
        setRenderingHint(RenderingHints.KEY_DITHERING, value);
    }

    public Object getInterpolation() {
        return getRenderingHint(RenderingHints.KEY_INTERPOLATION);
    }
    public void setInterpolation(Object value) {
        setRenderingHint(RenderingHints.KEY_INTERPOLATION, value);
    }

    public Object getRendering() {
        return getRenderingHint(RenderingHints.KEY_RENDERING);
    }
    public void setRendering(Object value) {
        setRenderingHint(RenderingHints.KEY_RENDERING, value);
    }

    public Object getStrokeControl() {
        return getRenderingHint(RenderingHints.KEY_STROKE_CONTROL);
    }
    public void setStrokeControl(Object value) {
        setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, value);
    }

    private Object getRenderingHint(RenderingHints.Key key) {
        return _renderingHints.get(key);
    }

    /**
     * Copy-on-write: builds a new map that includes the change, then swaps the reference.
     */
    private void setRenderingHint(RenderingHints.Key key, Object value) {
        Map<RenderingHints.Key, Object> renderingHints = new HashMap<RenderingHints.Key, Object>(_renderingHints);
        renderingHints.put(key, value);        
        _renderingHints = renderingHints;
    }
}
