// Stand-in for the Sobot SDK's OkHttp wrapper (com.sobot.chat.core.http.builder): a form POST, multipart when files are added.
package com.sobot.chat.core.http.builder;

import com.sobot.chat.core.http.request.PostFormRequest;
import com.sobot.chat.core.http.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostBuilder extends OkHttpRequestBuilder<PostBuilder> {
    private final List<PostFormRequest.FileInput> files = new ArrayList<>();

    public PostBuilder addFile(String name, String filename, File file) {
        files.add(new PostFormRequest.FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, files).buildCall();
    }
}
