/*
 * Names the clan action that a pending chat prompt feeds its input to.
 */
package pl.rendanix.model;

public enum ChatPromptType {
    CREATE_CLAN,
    INVITE_PLAYER,
    ADMIN_ADD_PLAYER
}
