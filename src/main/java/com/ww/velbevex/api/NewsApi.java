/*
 * News requests: a paged article list, posting a comment under an article, and paging through an
 * article's comments.
 */
package com.ww.velbevex.api;

import com.ww.http.core.HttpRequest;

import okhttp3.ResponseBody;

import rx.Observable;

public class NewsApi extends BaseApi {
    public static final Observable<ResponseBody> list(String page) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("page", page);
        return request(getActionUrl("/news/list"), httpRequest);
    }

    /**
     * id selects the article and comment holds the text. Neither is checked here.
     */
    public static final Observable<ResponseBody> comment(String id, String comment) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        httpRequest.addParameters("comment", comment);
        return request(getActionUrl("/news/comment"), httpRequest);
    }

    /**
     * 文章下评论列表
     */
    public static final Observable<ResponseBody> commentList(String id, String page) {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.addParameters("id", id);
        httpRequest.addParameters("page", page);
        return request(getActionUrl("/news/commentList"), httpRequest);
    }

}
