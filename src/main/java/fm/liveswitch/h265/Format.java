/*
 * Describes the H.265 video format. Every constructor passes the H.265 name to VideoFormat, and
 * the integer dimensions and minimum bandwidth are converted to strings first.
 */
package fm.liveswitch.h265;

public class Format extends fm.liveswitch.VideoFormat
{
	public Format()
	{
		super(fm.liveswitch.VideoFormat.getH265Name());
	}

	public Format(int payloadType, int imageWidth, int imageHeight, int minimumBandwidth)
	{
		// The fifth argument is always null here and in the three-argument form.
		super(fm.liveswitch.VideoFormat.getH265Name(), payloadType, fm.liveswitch.IntegerExtensions.toString(imageWidth), fm.liveswitch.IntegerExtensions.toString(imageHeight), null, fm.liveswitch.IntegerExtensions.toString(minimumBandwidth));
	}

	public Format(int imageWidth, int imageHeight, int minimumBandwidth)
	{
		// This matches the four-argument form, but with 90000 fixed in the second argument
		// position.
		super(fm.liveswitch.VideoFormat.getH265Name(), 90000, fm.liveswitch.IntegerExtensions.toString(imageWidth), fm.liveswitch.IntegerExtensions.toString(imageHeight), null, fm.liveswitch.IntegerExtensions.toString(minimumBandwidth));
	}

	public Format(int payloadType)
	{
		super(fm.liveswitch.VideoFormat.getH265Name(), payloadType);
	}
}
