/*
 * Keeps a registry of integer type codes that classes add during their static initialization;
 * NetworkClient registers 0. The constructor passes that Vector to the Stack base class.
 * cinitclones and clears map each code from 0 to 6 to the matching class's method, and any other
 * code has no effect.
 */
package g;

import g.Quiz.Quis;
import g.main.AutoChat;
import g.main.DataAcount;
import g.main.GameMidlet;
import g.main.Input;
import g.main.ScreenForm;

import java.util.Vector;

import lib.Stack;

public final class Static
extends Stack {
    /**
     * Created by this class's static block, which runs before the first regClass call can reach
     * it.
     */
    private static Vector staticvector;
    
    public Static() {
        super(staticvector);
    }
    
    public static void regClass(final int type) {
        // Codes are not checked for repeats; each call adds another entry.
        Static.staticvector.addElement(new Integer(type));
    }
    
    public final void cinitclones(final int type) {
        switch (type) {
            case 0: {
                NetworkClient.cinitclone();
                break;
            }
            case 1: {
            	  	GameMidlet.cinitclone();
                break;
            }
             
            case 2: {
            	  	Quis.cinitclone();
                break;
            }
             
            case 3: {
            	  	ScreenForm.cinitclone();
                break;
            }
             
            case 4: {
            	  	AutoChat.cinitclone();
                break;
            }
            
            case 5: {
            	  	DataAcount.cinitclone();
                break;
            }
             
            case 6: {
            	  	Input.cinitclone();
                break;
            }
        }
    }
    
    public final void clears(final int type) {
        switch (type) {
            case 0: {
                NetworkClient.clears();
                break;
            }
            case 1: {
                GameMidlet.clears();
                break;
            }
            case 2: {
                Quis.clears();
                break;
            }
            case 3: {
                ScreenForm.clears();
                break;
            }
            case 4: {
                AutoChat.clears();
                break;
            }
            case 5: {
               DataAcount.clears();
                break;
            }
            case 6: {
                Input.clears();
                break;
            }
        }
    }
    
    static {
        Static.staticvector = new Vector();
    }
}
