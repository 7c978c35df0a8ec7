/*
 * Drives BitmapFont against a synthetic font image from MidpHost in which every cell is one solid
 * colour encoding its index, so reading one canvas pixel back through glyphAt tells which glyph
 * was drawn there. Each test builds a font, draws with one of its calls, then checks pixels at
 * computed positions: glyph indices where mapped characters should land, BLANK where nothing
 * should. The helpers font, drawn and assertRow share the per-instance canvas. drawn always draws
 * at the origin, so each call overwrites the previous glyph there.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Each job of BitmapFont, drawn by MicroEmulator onto a real off-screen image. */
public class BitmapFontTest
{
    /**
     * Index 26 lies between the letters (0 to 25) and the digits (27 to 36), so it is a free cell
     * for unmapped characters.
     */
    private static final int DEFAULT = 26;
    private static final int BLANK = MidpHost.BLANK;

    /**
     * JUnit creates a new instance for each test, so every test starts from a fresh canvas.
     */
    private final Image canvas = MidpHost.canvas(100, 20);

    /** A font of 5x6 cells in 16 columns and 4 rows, as the example's font.png, its map loaded. */
    private static BitmapFont font(boolean addPunctuation)
    {
        BitmapFont font = new BitmapFont(MidpHost.fontImage(16, 4, 0, 5, 6), 0, 5, 6, DEFAULT);
        font.loadGlyphMap(addPunctuation);
        return font;
    }

    /** The glyph that drawChar puts at [0,0] for c. */
    private int drawn(BitmapFont font, char c)
    {
        font.drawChar(canvas.getGraphics(), c, 0, 0);
        return MidpHost.glyphAt(canvas, 0, 0);
    }

    /** Asserts the glyphs found one every `step` pixels from [x,y]. */
    private void assertRow(int x, int y, int step, int... glyphs)
    {
        for (int i = 0; i < glyphs.length; i++)
            assertEquals("at " + (x + i * step), glyphs[i], MidpHost.glyphAt(canvas, x + i * step, y));
    }

    @Test
    public void newFontIgnoresLeftoverPixelsAndDrawsTheDefaultGlyphBeforeTheMapIsLoaded()
    {
        // 83 pixels wide with charWidth 5: 16 columns, so glyph 37 is column 5, row 2.
        BitmapFont font = new BitmapFont(MidpHost.fontImage(16, 3, 3, 5, 6), 0, 5, 6, 37);
        assertEquals(37, drawn(font, 'A'));
        assertEquals(37, drawn(font, '0'));
        // [4,5] is the bottom-right pixel of the 5x6 cell at the origin, so the whole default cell
        // was copied, not just its corner.
        assertEquals(37, MidpHost.glyphAt(canvas, 4, 5));
    }

    @Test
    public void loadGlyphMapMapsLettersDigitsAndOnlyOnRequestPunctuation()
    {
        BitmapFont plain = font(false);
        assertEquals(0, drawn(plain, 'A'));
        assertEquals(0, drawn(plain, 'a'));
        assertEquals(25, drawn(plain, 'Z'));
        assertEquals(25, drawn(plain, 'z'));
        assertEquals(27, drawn(plain, '0'));
        assertEquals(36, drawn(plain, '9'));
        assertEquals(DEFAULT, drawn(plain, '.'));
        assertEquals(DEFAULT, drawn(plain, '\u00fc'));

        BitmapFont full = font(true);
        String punctuation = ".:,;?!()+-*/='_\\#[]@\u00e4\u00f6\u00fc";
        for (int i = 0; i < punctuation.length(); i++)
            assertEquals(punctuation.substring(i, i + 1), 37 + i, drawn(full, punctuation.charAt(i)));
        // The capitals map to the same cells as their lowercase forms, which are the last three of
        // the punctuation run.
        assertEquals(57, drawn(full, '\u00c4'));
        assertEquals(58, drawn(full, '\u00d6'));
        assertEquals(59, drawn(full, '\u00dc'));
    }

    @Test
    public void drawCharDrawsOneCellAndMapsHighCodesByTheirLowByte()
    {
        BitmapFont font = font(true);
        font.drawChar(canvas.getGraphics(), 'B', 10, 10);
        assertRow(9, 10, 1, BLANK, 1, 1, 1, 1, 1, BLANK);
        assertEquals(1, MidpHost.glyphAt(canvas, 10, 15));
        assertEquals(BLANK, MidpHost.glyphAt(canvas, 10, 9));
        assertEquals(BLANK, MidpHost.glyphAt(canvas, 10, 16));

        // U+0141 has low byte 0x41, the code of 'A', so it draws glyph 0.
        assertEquals(0, drawn(font, '\u0141'));
        assertEquals(DEFAULT, drawn(font, '~'));
    }

    @Test
    public void drawStringPutsGlyphsOneCharWidthApart()
    {
        font(false).drawString(canvas.getGraphics(), "AB1", 3, 4);
        // Glyphs start at x 3, 8 and 13, and '1' is digit cell 27 + 1 = 28.
        assertRow(3, 4, 5, 0, 1, 28, BLANK);
    }

    @Test
    public void drawCharsPutsGlyphsOneCharWidthApart()
    {
        font(false).drawChars(canvas.getGraphics(), "AB1".toCharArray(), 3, 4);
        assertRow(3, 4, 5, 0, 1, 28, BLANK);
    }

    @Test
    public void drawCharsInRectAndDrawTextBlockClipToTheBox()
    {
        BitmapFont font = font(false);
        // w 12: A and B whole, 2 pixels of C; h 10 is capped at the 6 pixels of a cell.
        font.drawCharsInRect(canvas.getGraphics(), "ABCD".toCharArray(), 2, 0, 12, 10);
        assertRow(2, 0, 5, 0, 1, 2, BLANK);
        // C starts at x 12, so only x 12 and 13 fall inside the 12-pixel box that spans x 2 to 13.
        assertRow(13, 0, 1, 2, BLANK);
        assertEquals(0, MidpHost.glyphAt(canvas, 2, 5));
        assertEquals(BLANK, MidpHost.glyphAt(canvas, 2, 6));

        // From index 1, with 2 pixels between characters.
        font.drawTextBlock(canvas.getGraphics(), "ABCD".toCharArray(), 2, 10, 40, 6, 1, 2);
        // B, C and D start 5 + 2 = 7 pixels apart, at x 2, 9 and 16.
        assertRow(2, 10, 7, 1, 2, 3, BLANK);
        // x 7 and 8 are the two spacing pixels after B, which spans x 2 to 6.
        assertRow(7, 10, 1, BLANK, BLANK);
    }

    @Test
    public void nullTextOrGraphicsDrawsNothing()
    {
        BitmapFont font = font(false);
        font.drawString(canvas.getGraphics(), null, 0, 0);
        font.drawChars(canvas.getGraphics(), null, 0, 0);
        font.drawCharsInRect(canvas.getGraphics(), null, 0, 0, 10, 6);
        font.drawChar(null, 'A', 0, 0);
        font.drawString(null, "A", 0, 0);
        assertEquals(BLANK, MidpHost.glyphAt(canvas, 0, 0));
    }
}
