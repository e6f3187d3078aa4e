package udesk.api;

/**
 * The same rule as articlesJsonById: any valid JSON reaches onSuccess, other text goes to onFail.
 */
class ListArticlesCallback extends ArticlesByIdCallback {

    ListArticlesCallback(UdeskApi udeskApi, ResponseListener listener) {
        super(udeskApi, listener);
    }
}
