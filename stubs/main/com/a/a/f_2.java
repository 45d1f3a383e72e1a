// Stand-in for an obfuscated image-loading chain (Glide-like: with(Context).load(...).placeholder(...)
// .centerCrop().into(ImageView)); hands on to Picasso 2.5.2. Called members only.
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public final class f_2 {
    private final Picasso picasso;
    private RequestCreator request;

    private f_2(Picasso picasso) {
        this.picasso = picasso;
    }

    /** with(context) */
    public static f_2 b(Context context) {
        return new f_2(Picasso.with(context));
    }

    /** load(file) */
    public f_2 a(File file) {
        request = picasso.load(file);
        return this;
    }

    /** load(resource id) */
    public f_2 a(Integer resourceId) {
        request = picasso.load(resourceId.intValue());
        return this;
    }

    /** placeholder(resource id) */
    public f_2 a(int placeholderId) {
        request.placeholder(placeholderId);
        return this;
    }

    /** centerCrop(): Picasso crops once it knows the view's size. */
    public f_2 a() {
        request.fit().centerCrop();
        return this;
    }

    /** into(view) */
    public void a(ImageView view) {
        request.into(view);
    }
}
