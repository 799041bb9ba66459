// Stand-in for LiveSwitch's fm.liveswitch.java.ImageUtility (a commercial SDK no registry serves):
// AWT images to video buffers.
package fm.liveswitch.java;

import fm.liveswitch.DataBuffer;
import fm.liveswitch.VideoBuffer;
import fm.liveswitch.VideoFormat;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class ImageUtility {
    /** A TYPE_3BYTE_BGR image's pixels as a BGR video buffer. */
    public static VideoBuffer bufferedImageToBuffer(BufferedImage image) {
        if (image.getType() != BufferedImage.TYPE_3BYTE_BGR) {
            throw new IllegalArgumentException("Expected a TYPE_3BYTE_BGR image.");
        }
        byte[] pixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        return new VideoBuffer(image.getWidth(), image.getHeight(), DataBuffer.wrap(pixels), VideoFormat.getBgr());
    }
}
