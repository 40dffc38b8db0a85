package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** JsonArray reads a JSON array through JsonTokener and prints it back; bad text throws JsonException. */
public class JsonTest
{
    private static String roundTrip(String text) throws JsonException
    {
        return new JsonArray(new JsonTokener(text)).toString();
    }

    @Test
    public void arrayIsParsedAndPrintedBack() throws Exception
    {
        assertEquals("[1,-2.5,true,false,null,\"ad\"]", roundTrip(" [ 1, -2.5 ,true,false, null,\"ad\" ] "));
        assertEquals("[]", roundTrip("[]"));
        assertEquals("[[1,[2,[]]],\"x\"]", roundTrip("[[1,[2,[]]],\"x\"]"));
    }

    @Test
    public void stringEscapesAreReadAndWritten() throws Exception
    {
        assertEquals("[\"a\\\"b\\\\c/\\u000a\\u0009\u00e9\"]", roundTrip("[\"a\\\"b\\\\c\\/\\n\\t\\u00e9\"]"));
        JsonTokener x = new JsonTokener("\"\\u0089PNG\"");
        assertEquals("\u0089PNG", x.nextValue());
    }

    @Test
    public void malformedTextThrows()
    {
        String[] bad = {"[1 2]", "[1,", "[\"open]", "[\"\\q\"]", "[\"\\u12\"]", "[abc]", "[1}"};
        for (String text : bad)
        {
            try
            {
                roundTrip(text);
                fail("no JsonException for " + text);
            }
            catch (JsonException expected)
            {
            }
        }
    }
}
