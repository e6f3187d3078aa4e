/*
 * Serializable description of a link with a name, url, image url, a raw list of params and a
 * free-form custom-parameters object. Every getter returns the stored value unchanged. The nested
 * LinkStyle is a read-only style record holding a title, size, caption and italic and bold flags.
 */
package chat.message;

import java.io.Serializable;
import java.util.List;

public class LinkInfo implements Serializable {

    private String name;
    private String url;
    private String imgUrl;
    /**
     * Typed as Object so any value can be attached; whoever reads it has to cast it to the type
     * they expect.
     */
    private Object customParameters;
    private List params;

    public Object getCustomParameters() {
        return customParameters;
    }

    public void setCustomParameters(Object customParameters) {
        this.customParameters = customParameters;
    }

    public List getParams() {
        return params;
    }

    public void setParams(List params) {
        this.params = params;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * With no setters or constructor here, the fields keep their Java defaults unless filled by
     * reflection: null strings, a size of 0, and both flags false.
     */
    public static class LinkStyle {
        private String title;
        private int size;
        private String caption;
        private boolean italic;
        private boolean bold;

        public String getTitle() {
            return title;
        }

        public int getSize() {
            return size;
        }

        public String getCaption() {
            return caption;
        }

        public boolean isItalic() {
            return italic;
        }

        public boolean isBold() {
            return bold;
        }
    }
}
