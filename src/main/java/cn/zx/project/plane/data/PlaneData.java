/*
 * Holds upgrade levels per row (stepTable), the values derived from them through three static
 * lookup tables, values capped by those tables, unlocked flags and an energy count. loadTables
 * must fill the static tables before onEvent, selectStep, setCurrentIndex or addValue, since all
 * of them index strengthTable. selectStep must set currentSteps before the value methods run.
 * Levels run from 0 up to 19, and 19 is treated as the top, where no next value exists.
 */
package cn.zx.project.plane.data;

import cn.brironor.android.client.engine.Listener;
import cn.zx.android.client.engine.io.ReadEvent;
import cn.zx.android.client.engine.io.WriteEvent;
import cn.zx.project.plane.PlaneGameView;

import java.io.IOException;

public final class PlaneData extends Listener {

    public static final int[] frameIdsA = {67, 61, 46, 36, 41, 14, 92, 89};
    public static final int[] frameIdsB = {68, 62, 47, 37, 42, 15, 93, 90};
    public static final int[] frameIdsC = {69, 63, 48, 38, 43, 16, 94, 91};
    public static int[][][] timingTable = null;
    public static int[][][] strengthTable = null;
    public static int[][][] costTable = null;
    public int[][] stepTable = null;
    public int[] currentSteps = null;
    private int currentIndex = 0;
    public int currentValue = 0;
    public int nextValue = 0;
    public int stage = 0;
    public int currentTiming = 0;
    public int energy = 3;
    public int maxEnergy = 5;
    public int displayedValue = 0;
    public int bonus = 0;
    public int extraBonus = 0;
    public int offset = 0;
    public int levelMultiplier = 1;
    public int rateMultiplier = 1;
    public int score = 0;
    private static final int[][] maxStepTable = {{19, 19, 19, 19}, {19, 19, 19, 19}, {19, 19, 19, 19}, {19, 19, 19, 19}, {19, 19, 19, 19}, {19, 19, 19, 19}};
    /**
     * Six rows of four zero levels; onEvent copies these into stepTable as its defaults.
     */
    private static final int[][] zeroStepTable = {new int[4], new int[4], new int[4], new int[4], new int[4], new int[4]};
    public int[] values = new int[6];
    public boolean[] unlocked;

    /**
     * Only the first flag starts true. stepTable is not built here, so onEvent or onInput has to
     * run before selectStep.
     */
    public PlaneData() {
        boolean[] flags = new boolean[6];
        flags[0] = true;
        this.unlocked = flags;
        this.stage = 0;
    }

    /**
     * The three tables are read back to back, so the stream must hold timing, strength and cost in
     * that order.
     */
    public static void loadTables(ReadEvent in)
            throws IOException {
        timingTable = readTable(in);
        strengthTable = readTable(in);
        costTable = readTable(in);
    }

    /**
     * Energy 2 gives 40; negative energy clamps to 0.
     */
    public static int energyPoints(int energy) {
        return Math.max(0, energy) * 20;
    }

    /**
     * Reads three nested, length-prefixed levels of ints: the outer count, then each entry's
     * count, then each inner array's length followed by its values.
     */
    private static int[][][] readTable(ReadEvent in)
            throws IOException {
        int[][][] table = new int[in.readInt()][][];
        for (int j = 0; j < table.length; j++) {
            table[j] = new int[in.readInt()][];
            for (int i = 0; i < table[j].length; i++) {
                table[j][i] = new int[in.readInt()];
                for (int k = 0; k < table[j][i].length; k++) {
                    table[j][i][k] = in.readInt();
                }
            }
        }
        return table;
    }

    public static int extraPoints(int extra) {
        return extra * 30;
    }

    /**
     * Energy 1, extra 2, bonus 0, offset 0 gives 20 + 60 = 80.
     */
    public final int computeTotal(int energy, int extra) {
        // Gives the same sum as energyPoints(energy) plus extraPoints(extra), with this object's
        // bonus and offset added.
        return Math.max(0, energy) * 20 + extra * 30 + this.bonus + this.offset;
    }

    @Override
    public final void onEvent() {
        this.stepTable = new int[zeroStepTable.length][];
        for (int i = 0; i < zeroStepTable.length; i++) {
            // copy so later upgrades never change the shared defaults
            this.stepTable[i] = zeroStepTable[i].clone();
        }
        boolean[] flags = new boolean[6];
        flags[0] = true;
        this.unlocked = flags;
        this.stage = 0;
        // Must come after stepTable is rebuilt, since it points currentSteps at row 0 and
        // recomputes the current and next values for the kept currentIndex.
        selectStep(0);
        this.values = new int[this.stepTable.length];
        // Each row's value starts full, at strengthTable row i, column 3, indexed by that row's
        // level in column 3; with all levels at 0 that is strengthTable[i][3][0].
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = strengthTable[i][3][this.stepTable[i][3]];
        }
    }

    public final void selectStep(int step) {
        // Stores a reference, not a copy, so incrementStep on the selected row shows through
        // currentSteps at once.
        this.currentSteps = this.stepTable[step];
        setCurrentIndex(this.currentIndex);
    }

    @Override
    public final void onInput(ReadEvent in)
            throws IOException {
        // Reads the layout that onOutput writes: the stepTable rows with their lengths, then the
        // unlocked flags, then the values, each prefixed by its count. currentSteps is not set
        // here.
        this.stepTable = new int[in.readInt()][];
        for (int j = 0; j < this.stepTable.length; j++) {
            this.stepTable[j] = new int[in.readInt()];
            for (int i = 0; i < this.stepTable[j].length; i++) {
                this.stepTable[j][i] = in.readInt();
            }
        }
        this.unlocked = new boolean[in.readInt()];
        for (int i = 0; i < this.unlocked.length; i++) {
            this.unlocked[i] = in.readBoolean();
        }
        this.values = new int[in.readInt()];
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = in.readInt();
        }
    }

    @Override
    public final void onOutput(WriteEvent out)
            throws IOException {
        out.writeInt(this.stepTable.length);
        for (int j = 0; j < this.stepTable.length; j++) {
            out.writeInt(this.stepTable[j].length);
            for (int i = 0; i < this.stepTable[j].length; i++) {
                out.writeInt(this.stepTable[j][i]);
            }
        }
        out.writeInt(this.unlocked.length);
        for (int i = 0; i < this.unlocked.length; i++) {
            out.writeBoolean(this.unlocked[i]);
        }
        out.writeInt(this.values.length);
        for (int i = 0; i < this.values.length; i++) {
            out.writeInt(this.values[i]);
        }
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    public final void setCurrentIndex(int index) {
        this.currentIndex = index;
        // Level j gives the current value, and level j+1 gives the next value and its timing, so
        // level 4 reads items 4 and 5. At level 19 both the next value and the timing become -1.
        int j = this.currentSteps[index];
        this.currentValue = strengthTable[this.stage][index][j];
        if (j == 19) {
            this.nextValue = -1;
            this.currentTiming = -1;
        } else {
            this.nextValue = strengthTable[this.stage][index][(j + 1)];
            this.currentTiming = timingTable[this.stage][index][j + 1];
        }
    }

    public final void addValue(int id, int amount) {
        this.values[id] += amount;
        // The value is capped by the row's ceiling, read through column 3 of the selected steps,
        // with no lower bound. Value 50 plus 30 with a ceiling of 70 leaves 70, and displayedValue
        // mirrors the result.
        this.values[id] = Math.min(this.values[id], strengthTable[id][3][this.currentSteps[3]]);
        this.displayedValue = this.values[id];
    }

    public final int getBonus() {
        return this.bonus;
    }

    public final void refreshAll() {
        // Picks row 0 when nothing is selected yet, for example after onInput, then fills every
        // value to its ceiling.
        if (this.currentSteps == null) {
            selectStep(0);
        }
        for (int i = 0; i < this.values.length; i++) {
            resetValue(i);
        }
    }

    public final void incrementStep(int id) {
        // Raises the level in the selected column by one with no upper clamp, then saves. The
        // derived values stay stale until setCurrentIndex runs again, and the caller must check
        // the 19 ceiling that isComplete tests.
        this.stepTable[id][this.currentIndex] += 1;
        PlaneGameView.getInstance().saveGame();
    }

    public final boolean isMaxed() {
        // Returns true only when every value has reached its ceiling. With no selection,
        // refreshAll fills every value to its ceiling, so true follows.
        if (this.currentSteps != null) {
            for (int i = 0; i < this.values.length; i++) {
                if (this.values[i] < strengthTable[i][3][this.currentSteps[3]]) {
                    return false;
                }
            }
            return true;
        } else {
            refreshAll();
        }
        return true;
    }

    public final boolean isComplete(int index) {
        return this.currentSteps[index] >= 19;
    }

    public final void resetValue(int id) {
        this.values[id] = strengthTable[id][3][this.currentSteps[3]];
    }

    public final void addEnergy(int amount) {
        // Clamped only from above: 3 plus 4 with maxEnergy 5 gives 5, and negative amounts are not
        // floored.
        this.energy += amount;
        this.energy = Math.min(this.energy, this.maxEnergy);
    }

    public final int getValue(int id) {
        return this.values[id];
    }
}
