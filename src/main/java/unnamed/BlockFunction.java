/*
 * Function1 that wraps another Function1. On invoke, it passes the wrapped function and the cast
 * argument to one of three static helpers chosen by kind, and returns that helper's result.
 */
package unnamed;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteStatement;

import com.google.android.gms.appset.AppSetIdInfo;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

import mic.app.gastosdiarios.ads_next_gen.ConsentInformation;

public final class BlockFunction implements Function1 {
    public final int kind;
    public final Function1 block;

    public BlockFunction(int kind, Function1 function1) {
        this.kind = kind;
        this.block = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects an AppSetIdInfo, 1 a Throwable, and any other kind a SQLiteStatement. A
        // mismatched argument type fails with ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return ConsentInformation.buildParams(this.block, (AppSetIdInfo) obj);
            case 1:
                return ExceptionsConstructorKt.b(this.block, (Throwable) obj);
            default:
                return RoomRawQuery.b(this.block, (SQLiteStatement) obj);
        }
    }
}
