import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;

/**
 * Test helper: puts MicroEmulator's J2SE device in place, as the emulator does before a MIDlet
 * runs, so that Image.createImage renders for real; and reads back pixels drawn from a font image
 * whose cell n is filled with the colour CELL + n.
 */
final class MidpHost
{
    static final int CELL = 0x400000;
    static final int BLANK = -1;

    static
    {
        EmulatorContext context = new EmulatorContext()
        {
            private final DeviceDisplay display = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return null; }
            public InputMethod getDeviceInputMethod() { return null; }
            public DeviceDisplay getDeviceDisplay() { return display; }
            public FontManager getDeviceFontManager() { return fonts; }
            public InputStream getResourceAsStream(String name) { return getClass().getResourceAsStream(name); }
            public boolean platformRequest(String url) { return false; }
        };
        J2SEDevice device = new J2SEDevice();
        device.init(context);
        DeviceFactory.setDevice(device);
    }

    /** A font image of columns x rows cells, each cellWidth x cellHeight, plus extra pixels at the right. */
    static Image fontImage(int columns, int rows, int extra, int cellWidth, int cellHeight)
    {
        Image image = Image.createImage(columns * cellWidth + extra, rows * cellHeight);
        Graphics g = image.getGraphics();
        for (int n = 0; n < columns * rows; n++)
        {
            g.setColor(CELL + n);
            g.fillRect((n % columns) * cellWidth, (n / columns) * cellHeight, cellWidth, cellHeight);
        }
        return image;
    }

    /** A white canvas to draw on, from the device set up above. */
    static Image canvas(int width, int height)
    {
        return Image.createImage(width, height);
    }

    /** The glyph whose cell colour is at [x,y], or BLANK where nothing was drawn. */
    static int glyphAt(Image canvas, int x, int y)
    {
        int[] rgb = new int[1];
        canvas.getRGB(rgb, 0, 1, x, y, 1, 1);
        int colour = rgb[0] & 0xFFFFFF;
        return (colour & 0xFFFF00) == CELL ? colour - CELL : BLANK;
    }
}
