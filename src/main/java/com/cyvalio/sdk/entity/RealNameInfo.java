/*
 * Holds a user id, a resumeGame value, a real name and an age as public mutable fields, and
 * formats all four into one readable string.
 */
package com.cyvalio.sdk.entity;

public class RealNameInfo {

    public String userId;
    public String resumeGame;
    public String realName;
    public int age;
    
    public RealNameInfo(String userId, String resumeGame, String realName, int age) {
        this.userId = userId;
        this.resumeGame = resumeGame;
        this.realName = realName;
        this.age = age;
    }

    @Override
    public String toString() {
        return "RealNameInfo(userId=" + userId + (",resumeGame=" + resumeGame)
                + (",realName=" + realName) + (",age=" + age) + ")";
    }
}
