/*
 * Decodes the texts resource as UTF-8 and keys each line's text by the part before its first '='.
 * getText looks up the id's decimal string and gives null for an unknown id.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

public final class TextManager
{
    private Hashtable texts = new Hashtable();

    // reads /content/texts.txt once: UTF-8, lines id=text
    public TextManager()
    {
        try
        {
            InputStream in = getClass().getResourceAsStream("/content/texts.txt");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b;
            while((b = in.read()) != -1)
                out.write(b);
            in.close();

            String data = new String(out.toByteArray(), "UTF-8");
            int start = 0;
            while(start < data.length())
            {
                int end = data.indexOf('\n', start);
                if(end < 0)
                    end = data.length();

                // Trimming drops a trailing carriage return. A line with no '=', or one starting
                // with '=', is skipped, and a repeated id keeps the last text.
                String line = data.substring(start, end).trim();
                int separator = line.indexOf('=');
                if(separator > 0)
                    texts.put(line.substring(0, separator), line.substring(separator + 1));
                start = end + 1;
            }
        }
        catch(Exception ex)
        {
            // Any failure, such as a missing resource, keeps only the lines parsed so far.
            System.out.println(ex.toString());
        }
    }

    public String getText(int id)
    {
        return (String) texts.get(String.valueOf(id));
    }
}
