/*
 * Runnable that runs one of two static FragmentMovements actions on a held fragment, chosen by id.
 */
package unnamed;

import mic.app.gastosdiarios.fragments.FragmentMovements;

public final class MovementsRunnable implements Runnable {
    public final int id;
    public final FragmentMovements movements;

    public MovementsRunnable(FragmentMovements movements, int id) {
        this.id = id;
        this.movements = movements;
    }

    @Override
    public final void run() {
        // Only id 0 selects K; every other id runs R.
        switch(id) {
            case 0:
                FragmentMovements.K(movements);
                return;
            default:
                FragmentMovements.R(movements);
                return;
        }
    }
}
