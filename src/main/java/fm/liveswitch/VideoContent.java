/*
 * Maps video content labels ("camera" and "screen") to and from SDP content attributes and the
 * VideoType enum. Camera pairs with the speaker content and screen with the slides content.
 */
package fm.liveswitch;

import fm.liveswitch.sdp.Content;
import fm.liveswitch.sdp.ContentAttribute;

public abstract class VideoContent {
	/**
	 * A null attribute, or any content other than speaker or slides, yields null.
	 */
	public static String fromContentAttribute(ContentAttribute value) {
		if (value != null) {
			String contentValue = value.getContent();
			if (Global.equals(contentValue, Content.getSpeaker())) {
				return getCamera();
			}
			else if (Global.equals(contentValue, Content.getSlides())) {
				return getScreen();
			}
		}
		return null;
	}

	public static String fromVideoType(VideoType value) {
		if (Global.equals(value, VideoType.Camera)) {
			return getCamera();
		}
		else if (Global.equals(value, VideoType.Screen)) {
			return getScreen();
		}
		return null;
	}

	public static ContentAttribute toSdpContentAttribute(String value) {
		if (Global.equals(value, getCamera())) {
			return new ContentAttribute(Content.getSpeaker());
		}
		else if (Global.equals(value, getScreen())) {
			return new ContentAttribute(Content.getSlides());
		}
		return null;
	}

	/**
	 * Unlike the other conversions, an unmatched label gives VideoType.Unknown instead of null.
	 */
	public static VideoType toVideoType(String value) {
		if (Global.equals(value, getCamera())) {
			return VideoType.Camera;
		}
		else if (Global.equals(value, getScreen())) {
			return VideoType.Screen;
		}
		return VideoType.Unknown;
	}

	public static String getCamera() {
		return "camera";
	}

	public static String getScreen() {
		return "screen";
	}
}
