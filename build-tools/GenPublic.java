import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Generates a res/values/public.xml that pins every resource id of the committed R.java,
 * so that aapt assigns exactly those ids. Fields of R.java whose resource is not in res/ are skipped
 * (aapt refuses a public symbol that is not defined).
 * Usage: java GenPublic.java <R.java> <res dir> <out public.xml>
 */
public class GenPublic {
  public static void main(String[] a) throws Exception {
    String src = Files.readString(Path.of(a[0]));
    Path res = Path.of(a[1]);
    // real resource names (dots in style names become '_' in R)
    Map<String, String> real = new HashMap<>();
    try (Stream<Path> files = Files.walk(res)) {
      for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
        String dir = p.getParent().getFileName().toString();
        String type = dir.split("-")[0];
        if (type.equals("values")) {
          Matcher m = Pattern.compile("<(\\w[\\w-]*)\\s[^>]*name=\"([^\"]+)\"").matcher(Files.readString(p));
          while (m.find()) {
            String el = m.group(1), n = m.group(2);
            String t = el.equals("string-array") || el.equals("integer-array") ? "array" : el;
            Matcher tm = Pattern.compile("type=\"(\\w+)\"").matcher(m.group(0));
            if (el.equals("item") && tm.find()) t = tm.group(1);
            real.put(t + "/" + n.replace('.', '_'), n);
          }
        } else {
          String f = p.getFileName().toString();
          String n = f.endsWith(".9.png") ? f.substring(0, f.length() - 6) : f.replaceFirst("\\.[^.]*$", "");
          real.put(type + "/" + n, n);
        }
      }
    }
    StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from R.java by GenPublic.java: do not edit -->\n<resources>\n");
    Matcher cls = Pattern.compile("class\\s+(\\w+)\\s*\\{([^{}]*)").matcher(src);
    int n = 0;
    while (cls.find()) {
      String type = cls.group(1);
      if (type.equals("styleable") || type.equals("R")) continue;
      Matcher f = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)").matcher(cls.group(2));
      while (f.find()) {
        String name = real.get(type + "/" + f.group(1));
        if (name == null) continue;
        out.append("  <public type=\"").append(type).append("\" name=\"").append(name)
           .append("\" id=\"0x").append(Long.toHexString(Long.decode(f.group(2)))).append("\" />\n");
        n++;
      }
    }
    out.append("</resources>\n");
    Path o = Path.of(a[2]);
    Files.createDirectories(o.getParent());
    Files.writeString(o, out.toString());
    System.out.println("GenPublic: pinned " + n + " ids -> " + o);
  }
}
