/*
 * Holds one UserInfo in a public field so it travels as a single object.
 */
package cn.brironia.ui.user.data;

import cn.brironia.model.UserInfo;

public class EditInfoEvent {
    public UserInfo info;

    public EditInfoEvent(UserInfo info) {
        this.info = info;
    }
}
