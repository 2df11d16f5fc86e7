// Stands in for the shared-content record of the Umeng social SDK (com.umeng.socialize), which no
// registry serves; handed to a SnsPostListener when a share ends.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
