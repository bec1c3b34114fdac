/* Stand-in for the GSY video player's engine choice: a process-wide engine class, IjkPlayerManager
 * unless another was set, from which each player that starts makes its own engine. */
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {

    private static Class<? extends IPlayerManager> playManager;

    private PlayerFactory() {
    }

    public static synchronized void setPlayManager(Class<? extends IPlayerManager> managerClass) {
        playManager = managerClass;
    }

    /** A new engine of the chosen class. */
    public static IPlayerManager getPlayManager() {
        Class<? extends IPlayerManager> managerClass;
        synchronized (PlayerFactory.class) {
            managerClass = playManager == null ? IjkPlayerManager.class : playManager;
        }
        try {
            return managerClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + managerClass.getName(), e);
        }
    }
}
