/*
 * Has no fields; only its class identifies the event it marks.
 */
package com.example.administrator.mojingquyou.model.event;

public class GroupBuildDialogEvent {

}
