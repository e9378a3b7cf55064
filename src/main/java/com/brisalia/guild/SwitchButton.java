package com.brisalia.guild;

/**
 * Has no members, so it provides no behaviour of its own.
 */
public class SwitchButton {
}
