package fm.liveswitch;

import java.util.HashMap;

/** 
 * Utility for manipulation of layouts.
*/
public class LayoutUtility {
	/** 
	 * Floats the local preview frame using (1) the layout frames, (2) the origin coordinates of the video layout, and (3) the transforms specified in the layout.
	*/
	public static boolean floatLocalPreview(Layout layout, VideoLayout transform, String localPreviewFrameKey) {
		LayoutFrame localFrame = null;
		LayoutFrame remoteFrame = null;

		if (layout != null) {
			localFrame = layout.getLocalFrame();
			LayoutFrame[] remoteFrames = layout.getRemoteFrames();
			if (remoteFrames != null && ArrayExtensions.getLength(remoteFrames) > 0) {
				// Only the first remote frame is used as the target for the preview.
				remoteFrame = remoteFrames[0];
			}
		}

		return floatLocalPreview(localFrame, remoteFrame, transform, localPreviewFrameKey);
	}

	/** 
	 * Floats the local preview frame using (1) the layout frames, (2) the origin coordinates of the video layout, and (3) the transforms specified in the layout.
	*/
	public static boolean floatLocalPreview(Layout layout, VideoLayout transform, String localPreviewFrameKey, String remoteViewId) {
		LayoutFrame localFrame = null;
		LayoutFrame remoteFrame = null;

		if (layout != null) {
			localFrame = layout.getLocalFrame();
			LayoutFrame[] remoteFrames = layout.getRemoteFrames();
			if (remoteFrames != null && ArrayExtensions.getLength(remoteFrames) > 0) {
				// Keeps the last remote frame whose view id matches; with no match remoteFrame
				// stays null and the result is false.
				for (LayoutFrame frame : remoteFrames) {
					String viewId = frame.getViewId();
					if (viewId != null && viewId.equals(remoteViewId)) {
						remoteFrame = frame;
					}
				}
			}
		}

		if (transform != null) {
			// Copies are transformed, so the caller's transform keeps its frames for the next call.
			VideoLayout transformed = new VideoLayout(transform.getWidth(), transform.getHeight(), transform.getCrop());
			for (String targetId : HashMapExtensions.getKeys(transform.getFrames())) {
				LayoutFrame frame = HashMapExtensions.getItem(transform.getFrames()).get(targetId);
				LayoutFrame bounds = HashMapExtensions.getItem(transform.getBounds()).get(targetId);
				LayoutFrame targetFrame = new LayoutFrame(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight());
				LayoutFrame targetBounds = (bounds == null) ? null : new LayoutFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
				// Frames are transformed before bounds because each bounds entry is scaled by its
				// frame's width and height.
				LayoutPreset.transformFrame(targetFrame, layout.getOrigin(), transform.getWidth(), transform.getHeight());
				LayoutPreset.transformFrame(targetBounds, layout.getOrigin(), targetFrame.getWidth(), targetFrame.getHeight());
				HashMapExtensions.set(transformed.getFrames(), targetId, targetFrame);
				HashMapExtensions.set(transformed.getBounds(), targetId, targetBounds);
			}
			transform = transformed;
		}

		return floatLocalPreview(localFrame, remoteFrame, transform, localPreviewFrameKey);
	}

	/** 
	 * Floats the local preview frame using (1) the layout frames, (2) the origin coordinates of the video layout, and (3) the transforms specified in the layout.
	*/
	public static <T> boolean floatLocalPreview(Layout layout, VideoLayout transform, String localPreviewFrameKey, String remoteViewId, IViewSink<T> viewSink) {
		if (viewSink != null) {
			// transform may be null
			if (transform != null) {
				// A cropping transform renders the view with Cover, otherwise with Contain.
				viewSink.setViewScale(transform.getCrop()? LayoutScale.Cover : LayoutScale.Contain);
			}
		}

		return floatLocalPreview(layout, transform, localPreviewFrameKey, remoteViewId);
	}

	/** 
	 * Positions the local frame over the remote frame, scaled by the matching frame of the transform if one is given.
	*/
	public static boolean floatLocalPreview(LayoutFrame localFrame, LayoutFrame remoteFrame, VideoLayout transform, String localPreviewFrameKey) {
		// Returns false with nothing changed when either frame is missing.
		if (localFrame == null || remoteFrame == null) {
			return false;
		}

		if (transform != null) {
			double sw = remoteFrame.getWidth();
			double sh = remoteFrame.getHeight();
			double tw = transform.getWidth();
			double th = transform.getHeight();

			double rw = sw, rh = sh, rx = 0, ry = 0;
			// Letterboxes the transform's aspect into the remote frame: a remote frame wider than
			// the transform keeps full height and is centred horizontally. Example: remote
			// 1920x1080 with a 640x480 transform gives rw = 1440 and rx = 240.
			if (sw / sh > tw / th) {
				// fit vertically
				rw = sh * (tw / th);
				rx = (sw - rw) / 2;
			} else {
				// fit horizontally
				rh = sw / (tw / th);
				ry = (sh - rh) / 2;
			}

			HashMap<String, LayoutFrame> targets = transform.getFrames();
			for (String targetId : HashMapExtensions.getKeys(targets)) {
				if (Global.equals(targetId, localPreviewFrameKey)) {
					LayoutFrame targetFrame = HashMapExtensions.getItem(targets).get(targetId);

					// Target coordinates are in transform units, so each is divided by the
					// transform size and scaled into the fitted rectangle. With rw = 1440, tw =
					// 640 and target x = 480, x is offset by 240 + 1080 = 1320 from the remote
					// frame.
					localFrame.setX(remoteFrame.getX() + (int) (rx + (targetFrame.getX() / tw) * rw));
					localFrame.setY(remoteFrame.getY() + (int) (ry + (targetFrame.getY() / th) * rh));
					localFrame.setWidth((int) ((targetFrame.getWidth() / tw) * rw));
					localFrame.setHeight((int) ((targetFrame.getHeight() / th) * rh));

					return true;
				}
			}

			// A transform without an entry for localPreviewFrameKey leaves the local frame
			// unchanged and reports false.
			return false;
		}

		// Without a transform the local frame takes the remote frame's position and size exactly.
		localFrame.setX(remoteFrame.getX());
		localFrame.setY(remoteFrame.getY());
		localFrame.setWidth(remoteFrame.getWidth());
		localFrame.setHeight(remoteFrame.getHeight());
		return true;
	}
}
