package b.n.a.m;

import android.net.Uri;

import java.util.List;

/**
 * Receives chosen items as two parallel lists, one of URIs and one of paths.
 */
public interface c {
    void a(List<Uri> uriList, List<String> pathList);
}
