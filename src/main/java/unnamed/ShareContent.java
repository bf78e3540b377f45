/*
 * Plain holder for a share's title, text, link and image URL, with a toString that prints all
 * four.
 */
package unnamed;

public final class ShareContent {
    public String content;
    public String imageUrl;
	public String title;
    public String url;

    @Override
    public final String toString() {
        return "title: " + this.title + " content: " + this.content + " url: " + this.url + " imageUrl: " + this.imageUrl;
    }
}
