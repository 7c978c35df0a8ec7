import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text from one image holding a grid of glyph cells, each charWidth by charHeight. Glyph n
 * sits at column n % columns and row n / columns.
 */
public final class BitmapFont
{
    public Image image = null;
    public int charWidth = 5;
    public int charHeight = 6;
    private int columns; // Columns of glyphs in this font image
    /**
     * index and cursorX are fields shared by every draw and map loop, so these methods must not
     * run at the same time on one instance.
     */
    private int index;
    private int cursorX; // Current cursor position when rendering text
    public int[] glyphIndex = new int[256]; // Index lookup map: index = Ascii value, data_value = index of glyph in image

    // Parameters passed in are: font image, character set, character width, height,
    // and the glyph index used for characters that have no mapping of their own.
    public BitmapFont(Image fontImage, int charSet, int charWidth, int charHeight, int defaultChar)
    {
        this.image = fontImage;
        this.charWidth = charWidth;
        this.charHeight = charHeight;
        // Any pixels left over at the right edge of the image are not part of any column. For
        // example, an 83-pixel-wide image with charWidth 5 gives 16 columns.
        columns = this.image.getWidth() / charWidth;

        // Initialize the glyph index

        for (int i = 0; i < 256; ++i)
        {
            // Every character code starts on defaultChar, so codes that are never mapped still
            // draw that glyph.
            glyphIndex[i] = defaultChar;
        }
    }

    // Render the character with offset (0,0) at the location [x,y] given
    public final void drawChar(Graphics g, char c, int x, int y)
    {
        if ((g == null) || (this.image == null)) return;

        // This replaces the caller's clip and is not restored afterwards. Only the one cell at
        // [x,y] stays visible.
        g.setClip(x, y, charWidth, charHeight);

        // Characters above 255 are reduced to their low byte

        if (c > 255)
        {
            System.out.println("converting: " + (int)c + " to " + (c & 0xff));
            // glyphIndex has 256 entries, so only the low byte can index it. For example, 0x0141
            // becomes 0x41 ('A').
            c = (char)(c & 0xff);
        }

        // If the character is not supported it is mapped to the default glyph

        try
        {
            int ofsX = glyphIndex[c] % this.columns;
            int ofsY = glyphIndex[c] / this.columns;

            // The whole image is shifted so the chosen cell lands on [x,y]. For example, glyph 37
            // with 16 columns gives column 5 and row 2, so the image is drawn at x - 5 *
            // charWidth.
            g.drawImage(this.image, x - (ofsX * this.charWidth),
                        y - (ofsY * this.charHeight), Graphics.LEFT | Graphics.TOP);
        }
        catch (Exception ex)
        {
            System.out.println("c: " + c + ": " + (int)c);
            System.out.println("ex: " + ex.toString());
        }
    }

    private void drawCharClipped(Graphics g, char c, int x, int y, int w, int h)
    {
        if ((g == null) || (this.image == null)) return;

        // Characters above 255 are reduced to their low byte

        if (c > 255)
        {
            System.out.println("converting: " + (int)c + " to " + (c & 0xff));
            c = (char)(c & 0xff);
        }

        g.setClip(x, y, w, h);
        int ofsX = glyphIndex[c] % this.columns;
        int ofsY = glyphIndex[c] / this.columns;

        g.drawImage(this.image, x - (ofsX * this.charWidth),
                    y - (ofsY * this.charHeight), Graphics.LEFT | Graphics.TOP);
    }

    // Draw a string with offset (0,0) at the location [x,y] given
    public final void drawString(Graphics g, String s, int x, int y)
    {
        if ((g == null) || (this.image == null) || (s == null)) return;
        for (index = 0, cursorX = 0; index < s.length(); ++index, cursorX += charWidth) drawChar(g, s.charAt(index), x + cursorX, y);
    }

    // Render char array at [x,y] with offset (0,0)
    public final void drawChars(Graphics g, char[] data, int x, int y)
    {
        if ((g == null) || (this.image == null) || (data == null)) return;
        for (index = 0; index < data.length; ++index) drawChar(g, data[index], x + (index * charWidth), y);
    }

    // Render char array [x,y] with offset (0,0) clipped to a specified width and height
    // (the height is limited to the character height).
    public final void drawCharsInRect(Graphics g, char[] data, int x, int y, int w, int h)
    {
        drawTextBlock(g, data, x, y, w, h, 0, 0);
    }

    // Render char array [x,y] with offset (0,0) (clipped) with given width, height,
    // starting from a given index position and with a specified spacing between each
    // character
    public final void drawTextBlock(Graphics g, char[] data, int x, int y, int w, int h, int loopStart, int spacing)
    {
        if ((g == null) || (this.image == null) || (data == null)) return;

        // Capping h keeps the glyph row below the cell out of the clip.
        if (h > charHeight) h = charHeight;
        for (index = loopStart, cursorX = 0; index < data.length; index++, cursorX += charWidth + spacing)
        {
            if (cursorX >= w) break;

            // The last, partly visible character is clipped to the width that remains. For
            // example, with w = 12 and charWidth 5, the character at cursorX 10 gets a clip 2
            // pixels wide.
            if (cursorX + charWidth > w) drawCharClipped(g, data[index], x + cursorX, y, w - cursorX, h);
            else drawCharClipped(g, data[index], x + cursorX, y, charWidth, h);
        }
    }

    public final void loadGlyphMap(boolean addPunctuation)
    {
        // Map case elements and digits
        mapLowercase(0);
        // Upper and lower case share glyphs 0..25.
        mapUppercase(0);
        // Digits start at 27, so no character is mapped to glyph 26.
        mapDigits(27);

        // If punctuation to be added
        if (addPunctuation) mapPunctuation(37);
    }

    private void mapUppercase(int startIndex) // A..Z -> [0..25]
    {
        for (index = 0; index < 26; ++index) glyphIndex[65 + index] = startIndex + index;
    }

    private void mapLowercase(int startIndex) // a..z -> [0..25]
    {
        for (index = 0; index < 26; ++index) glyphIndex[97 + index] = startIndex + index;
    }

    private void mapDigits(int startIndex) // 0..9 -> [27..36]
    {
        for (index = 0; index < 10; ++index) glyphIndex[48 + index] = startIndex + index;
    }

    // Map the punctuation characters
    private void mapPunctuation(int startIndex)
    {
        glyphIndex[46] = 0 + startIndex; //. -> 0
        glyphIndex[58] = 1 + startIndex; //: -> 1
        glyphIndex[44] = 2 + startIndex; //, -> 2
        glyphIndex[59] = 3 + startIndex; //; -> 3
        glyphIndex[63] = 4 + startIndex; //? -> 4
        glyphIndex[33] = 5 + startIndex; //! -> 5
        glyphIndex[40] = 6 + startIndex; //( -> 6
        glyphIndex[41] = 7 + startIndex; //) -> 7
        glyphIndex[43] = 8 + startIndex; //+ -> 8
        glyphIndex[45] = 9 + startIndex; //- -> 9
        glyphIndex[42] = 10 + startIndex; //* -> 10
        glyphIndex[47] = 11 + startIndex; // / -> 11
        glyphIndex[61] = 12 + startIndex; //= -> 12
        glyphIndex[39] = 13 + startIndex; //' -> 13
        glyphIndex[95] =  14 + startIndex; //_ -> 14
        glyphIndex[92] = 15 + startIndex; //\ -> 15
        glyphIndex[35] = 16 + startIndex; //# -> 16
        glyphIndex[91] = 17 + startIndex; //[ -> 17
        glyphIndex[93] = 18 + startIndex; //] -> 18
        glyphIndex[64] = 19 + startIndex; //@ -> 19
        glyphIndex[228] = 20 + startIndex; //a" -> 20
        System.out.println("setting ü: " + (int)'ü');
        System.out.println("setting ä: " + (int)'ä');
        System.out.println("setting ö: " + (int)'ö');

        byte b = -4;
        char c = 'ü';
        int i = c;
        System.out.println("c: " + c + " i: " + i);
        System.out.println("b: " + b + " i: " + (int)b);
        i = -4;

        System.out.println("i1: " + i);

        c = (char)i;
        System.out.println("c1: " + (char)i + " i: " + (int)c);
        System.out.println("c2: " + (int)(char)-4 + " c3: " + 4);
        glyphIndex[246] = 21 + startIndex; //o" -> 21
        glyphIndex[252] = 22 + startIndex; //u" -> 22

        // These copy indices already set above, so they must stay after the assignments to 228,
        // 246 and 252.
        glyphIndex[196] = glyphIndex[228]; // Capital A"
        glyphIndex[214] = glyphIndex[246]; // Capital O"
        glyphIndex[220] = glyphIndex[252]; // Capital U"
    }
}
