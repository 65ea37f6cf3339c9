package f.o.a;

/** Stand-in for the download task the Xianwan SDK reports, under its shrunk name (SDK not served): tag = package name, y() = file name. */
public class a_2 {
    private final Object tag;
    private final String filename, path;

    public a_2(Object tag, String path, String filename) {
        this.tag = tag;
        this.path = path;
        this.filename = filename;
    }

    public Object getTag() {
        return tag;
    }

    public String y() {
        return filename;
    }

    public String getPath() {
        return path;
    }
}
