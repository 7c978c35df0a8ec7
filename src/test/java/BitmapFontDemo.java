import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The example: a MIDlet whose Canvas draws a few lines with BitmapFont from /font.png, one line
 * for each kind of draw call.
 */
public class BitmapFontDemo extends MIDlet
{
    protected void startApp()
    {
        Display.getDisplay(this).setCurrent(new FontCanvas());
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }

    static class FontCanvas extends Canvas
    {
        private final BitmapFont font;

        FontCanvas()
        {
            try
            {
                font = new BitmapFont(Image.createImage("/font.png"), 0, 5, 6, 26);
            }
            catch (IOException ex)
            {
                throw new RuntimeException(ex.toString());
            }
            font.loadGlyphMap(true);
        }

        protected void paint(Graphics g)
        {
            // The font's draw calls leave the clip on their last cell, so the whole canvas is
            // made visible again before it is cleared.
            g.setClip(0, 0, getWidth(), getHeight());
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());

            font.drawString(g, "drawString: Hello World", 4, 4);
            font.drawString(g, "abc xyz 0123456789", 4, 12);
            font.drawString(g, ".:,;?!()+-*/='_\\#[]@ äöü ÄÖÜ", 4, 20);
            font.drawChars(g, "drawChars: MIDP font".toCharArray(), 4, 32);
            font.drawString(g, "drawChar:", 4, 44);
            font.drawChar(g, 'Q', 54, 44);
            font.drawString(g, "drawCharsInRect, 32 px:", 4, 56);
            font.drawCharsInRect(g, "CLIPPED TEXT".toCharArray(), 4, 64, 32, 20);
            font.drawString(g, "drawTextBlock, from 2:", 4, 76);
            font.drawTextBlock(g, "A SPACED BLOCK".toCharArray(), 4, 84, 60, 6, 2, 1);
        }
    }
}
