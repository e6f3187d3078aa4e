/*
 * Models a card message whose outer object carries a label, code and kind, and whose nested
 * CardContent holds the card's display and action fields. Setters store any Object unchanged, and
 * getters turn the stored value into a String with SignUtils.asString at read time. Conversion
 * therefore happens on each get, not when a value is set. The nested content object and the
 * payload are handed back exactly as they were stored.
 */
package chat.message;

import sdk.chat.util.SignUtils;

public class CardMessage extends BaseEntity {

    private Object code;
    private Object kind;
    private Object label;
    /**
     * Null until setContent is called; getContent returns this same reference without copying or
     * converting it.
     */
    private CardContent content;

    public String getLabel() {
        return SignUtils.asString(label);
    }

    public void setLabel(Object label) {
        this.label = label;
    }

    public CardContent getContent() {
        return content;
    }

    public void setContent(CardContent content) {
        this.content = content;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setKind(Object kind) {
        this.kind = kind;
    }

    /**
     * Card body in which every setter takes a raw Object, and every getter except getPayload
     * converts its field through SignUtils.asString on each call.
     */
    public static class CardContent {
        private Object iconUrl;
        private Object title;
        private Object extra;
        private Object actionType;
        private Object buttonText;
        private Object payload;
        private Object footer;
        private Object imageUrl;
        private Object tag;
        private Object note;
        private Object subtitle;
        private Object linkUrl;

        public String getIconUrl() {
            return SignUtils.asString(iconUrl);
        }

        public void setIconUrl(Object iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getTitle() {
            return SignUtils.asString(title);
        }

        public void setTitle(Object title) {
            this.title = title;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public String getActionType() {
            return SignUtils.asString(actionType);
        }

        public void setActionType(Object actionType) {
            this.actionType = actionType;
        }

        public String getButtonText() {
            return SignUtils.asString(buttonText);
        }

        public void setButtonText(Object buttonText) {
            this.buttonText = buttonText;
        }

        /**
         * Unlike the other getters, this one does no conversion, so callers get back whatever type
         * was passed to setPayload and must cast it themselves.
         */
        public Object getPayload() {
            return payload;
        }

        public void setPayload(Object payload) {
            this.payload = payload;
        }

        public String getFooter() {
            return SignUtils.asString(footer);
        }

        public void setFooter(Object footer) {
            this.footer = footer;
        }

        public String getImageUrl() {
            return SignUtils.asString(imageUrl);
        }

        public void setImageUrl(Object imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTag() {
            return SignUtils.asString(tag);
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public String getNote() {
            return SignUtils.asString(note);
        }

        public void setNote(Object note) {
            this.note = note;
        }

        public String getSubtitle() {
            return SignUtils.asString(subtitle);
        }

        public void setSubtitle(Object subtitle) {
            this.subtitle = subtitle;
        }

        public String getLinkUrl() {
            return SignUtils.asString(linkUrl);
        }

        public void setLinkUrl(Object linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
