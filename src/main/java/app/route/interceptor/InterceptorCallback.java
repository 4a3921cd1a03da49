package app.route.interceptor;

import com.alibaba.android.arouter.core.InterceptorServiceImpl;

public final class InterceptorCallback implements b.b.a.a.d.b.a {

    public final b.b.a.a.f.a latch;
    public final int index;
    public final b.b.a.a.d.a postcard;

    @Override
    public void a(b.b.a.a.d.a pos) {
        // Releases one count for this interceptor, then continues with the next index.
        latch.countDown();
        InterceptorServiceImpl.f(index + 1, latch, pos);
    }

    @Override
    public void b(Throwable exception) {
        // On failure, records the message and drains the latch, so any waiting thread resumes at
        // once.
        postcard.j = exception.getMessage();
        while ((latch.getCount() > 0L)) {
            latch.countDown();
        }
    }

    public InterceptorCallback(b.b.a.a.f.a latch, int index, b.b.a.a.d.a postcard) {
        this.latch = latch;
        this.index = index;
        this.postcard = postcard;
    }
}
