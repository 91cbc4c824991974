/*
 * Keeps a registry of class numbers that classes add from their static initializers. It maps each
 * number to that class's cinitclone and clears methods so callers can reset and re-create
 * singletons by number.
 */
package net;

import net.Quiz.Quis;
import b.main.AutoChat;
import b.main.DataAcount;
import b.main.GameMidlet;
import b.main.Input;
import b.main.ScreenForm;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {

private static Vector staticvector = new Vector();

public Static() { super(staticvector); }

/**
 * Appends in class-initialization order, and a repeated number is stored again.
 */
public static void regClass(int number) {staticvector.addElement(new Integer(number));}

/**
 * Numbers 0 to 6 each re-run one class's initializer; any other number does nothing.
 */
public final void cinitclones(int number){
switch(number) {
case 0: GameConnection.cinitclone(); break;
case 1: GameMidlet.cinitclone(); break;
case 2: Quis.cinitclone(); break;
case 3: ScreenForm.cinitclone(); break;
case 4: AutoChat.cinitclone(); break;
case 5: DataAcount.cinitclone(); break;
case 6: Input.cinitclone(); break;
}
}

/**
 * Uses the same numbering as cinitclones, calling each class's clears to drop its singleton state.
 */
public final void clears(int number){
switch(number) {
case 0: GameConnection.clears(); break;
case 1: GameMidlet.clears(); break;
case 2: Quis.clears(); break;
case 3: ScreenForm.clears(); break;
case 4: AutoChat.clears(); break;
case 5: DataAcount.clears(); break;
case 6: Input.clears(); break;
}
}
}
