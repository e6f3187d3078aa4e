/*
 * Keeps a user's nickname, avatar, email and phone as raw Objects, set from any source. Each
 * getter hands its value back as a String converted by SignUtils.asString on every read, and no
 * setter validates its argument.
 */
package chat.message;

import sdk.chat.util.SignUtils;

public class UserProfile {
    private Object nickname;
    private Object avatar;
    private Object email;
    private Object phone;

    public String getEmail() {
        return SignUtils.asString(email);
    }

    public void setEmail(Object email) {
        this.email = email;
    }

    public String getPhone() {
        return SignUtils.asString(phone);
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }


    public String getNickname() {
        return SignUtils.asString(nickname);
    }

    public void setNickname(Object nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return SignUtils.asString(avatar);
    }

    public void setAvatar(Object avatar) {
        this.avatar = avatar;
    }

}
