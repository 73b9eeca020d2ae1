/*
 * Builds the game board as a scene2d group: a checkered tile for each non-zero grid cell, a
 * translucent dark square under empty cells that are fully enclosed, and border pieces wherever
 * filled and empty cells meet. The constructor walks the grid column by column, from row 0 upward,
 * and hands each cell to fillEdge. fillEdge inspects the cell's left, lower and lower-left
 * neighbours and calls addImg to place wall strips and corner pieces at the cell's lower-left grid
 * point. Cells in the last column and the last row also close the right and top edges. isAddGray
 * finds enclosed empty cells with a flood fill, and every piece becomes a child of this group, so
 * all of them move with it.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.PixmapFactroy;

import java.util.LinkedList;

/**
 * Cells are addressed as boardData[col][row], with row 0 at the bottom because scene2d's y axis
 * points up; cell (i, j) starts at pixel (i * GRID_WIDTH, j * GRID_HEIGHT) relative to the group.
 */
public class Board extends Group{

    /**
     * addImg reads these textures for every piece: boardedge for the 4 by 32 straight strips,
     * boardinside for concave (In) corners and boardoutside for convex (Out) corners, the corners
     * drawn 36 by 36.
     */
    private TextureRegion boardedge;
    private TextureRegion boardinside;
    private TextureRegion boardoutside;
    /**
     * Supplies GRID_WIDTH and GRID_HEIGHT, which every tile, shade and border placement multiplies
     * by cell indices.
     */
    private GameScreen screen;

    public Board(GameScreen screen, int[][] boardData){
        this.screen = screen;
        // The x offset is a fixed 18 pixels, while y comes from the screen's boardY.
        setPosition(18, screen.boardY);

        TextureRegion boardBg0 = Asset.getInst().getAtlas("screen/screenItems.txt", "boardBg0");
        TextureRegion boardBg1 = Asset.getInst().getAtlas("screen/screenItems.txt", "boardBg1");
        boardedge = Asset.getInst().getAtlas("screen/screenItems.txt", "boardedge");
        boardinside = Asset.getInst().getAtlas("screen/screenItems.txt", "boardinside");
        boardoutside = Asset.getInst().getAtlas("screen/screenItems.txt", "boardoutside");

        // boardData must hold at least Data.col by Data.row entries indexed [col][row]; any
        // non-zero value marks a filled cell.
        for (int i = 0; i < Data.col; i++){
            for (int j = 0; j < Data.row; j++){
                if (boardData[i][j] != 0){
                    // This empty Image is always replaced in one of the four branches below.
                    Image img = new Image();

                    // Same parity of i and j gives boardBg0 and mixed parity gives boardBg1, so
                    // (2,4) gets boardBg0 and (3,4) gets boardBg1, which produces a checkerboard.
                    if (i % 2 == 0){
                        if (j % 2 == 0){
                            img = new Image(boardBg0);
                        } else {
                            img = new Image(boardBg1);
                        }
                    } else {
                        if (j % 2 == 0){
                            img = new Image(boardBg1);
                        } else {
                            img = new Image(boardBg0);
                        }
                    }
                    img.setBounds(i * screen.GRID_WIDTH, j * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
                    addActor(img);
                    // The cell's tile is added first, and then the border pieces around its
                    // lower-left corner are added with isEmpty false.
                    fillEdge(false, i, j, boardData);
                } else {
                    // An empty cell gets a shade only if it is enclosed, but its corner is still
                    // checked for border pieces, because filled neighbours can meet there.
                    addGrayImg(i, j, boardData);
                    fillEdge(true, i, j, boardData);
                }

            }
        }
    }

    // 添加灰色背景
    private void addGrayImg(int col, int row, int[][] data){
        // The emptiness test is repeated here, so calling this on a filled cell adds nothing; the
        // shade is one cell of black at half alpha.
        if (data[col][row] == 0) {
            if (isAddGray(col, row, data)) {
                ImageEx img = new ImageEx(PixmapFactroy.getRect((int)screen.GRID_WIDTH, (int)screen.GRID_HEIGHT, new Color(0, 0, 0, 0.5f)));
                img.setBounds(col*screen.GRID_WIDTH, row*screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
                addActor(img);
                // toBack moves the shade to the start of the child list, so every tile and piece,
                // including those added earlier, draws over it.
                img.toBack();
            }
        }
    }

    // 空格子所在的空区域不与边界相连时返回true
    private boolean isAddGray(int col, int row, int[][] data){
        boolean isAdd = true;
        // Indices 0 and 7 are treated as the outer ring; an empty start cell there touches the
        // board edge at once.
        if (col == 0 || col == 7 || row == 0 || col == 7) return false;

        // waitQuery is both the queue and the visited list: i walks it by index, so points
        // appended during the walk are handled later, and contains compares GridPoint2 by x and y,
        // so no cell is queued twice.
        LinkedList<GridPoint2> waitQuery = new LinkedList<GridPoint2>();
        waitQuery.add(new GridPoint2(col, row));
        int i = -1;
        // The post-increment compares before advancing: with one queued point, -1 < 0 passes and i
        // becomes 0; the loop ends when i reaches size - 1 and nothing more was appended.
        while (i++ < waitQuery.size() - 1){
            GridPoint2 point = waitQuery.get(i);
            // Every queued point is an empty cell, since the caller checks the start and
            // neighbours are queued only when 0. So this returns false as soon as the walk reaches
            // the ring, before the neighbour indices below could leave 0..7. Example: empty (3,3)
            // linked through (3,2) and (3,1) to (3,0) returns false at (3,0).
            if (data[point.x][point.y] == 0){
                if (point.x == 0 || point.x == 7 || point.y == 0 || point.y == 7){
                    return false;
                }
            }

            // Only the four side neighbours are followed, so empty cells touching only diagonally
            // stay in separate regions.
            if (data[point.x - 1][point.y] == 0){
                GridPoint2 dp = new GridPoint2(point.x - 1, point.y);
                if (!waitQuery.contains(dp)) {
                    waitQuery.add(dp);
                }
            }
            if (data[point.x + 1][point.y] == 0){
                GridPoint2 dp = new GridPoint2(point.x + 1, point.y);
                if (!waitQuery.contains(dp))
                    waitQuery.add(dp);
            }

            if (data[point.x][point.y - 1] == 0){
                GridPoint2 dp = new GridPoint2(point.x, point.y - 1);
                if (!waitQuery.contains(dp))
                    waitQuery.add(dp);
            }
            if (data[point.x][point.y + 1] == 0){
                GridPoint2 dp = new GridPoint2(point.x, point.y + 1);
                if (!waitQuery.contains(dp))
                    waitQuery.add(dp);
            }

        }
        // Reaching here means the walk used up every connected empty cell without touching the
        // ring, so the region is enclosed.
        return isAdd;
    }

    /**
     * Picks the pieces for the lower-left corner of cell (i, j) from the four cells meeting there:
     * this cell (upper right), data[i-1][j] (upper left), data[i][j-1] (lower right) and
     * data[i-1][j-1] (lower left), with cells off the board counted as empty. One filled cell
     * gives an Out corner named after that cell's own corner, and two side by side give a straight
     * wall. Two diagonal give two In corners, three give an In corner named after the empty
     * quadrant, and none or four give nothing.
     */
    private void fillEdge(boolean isEmpty, int i, int j, int[][] data){
        // isEmpty 为true时，为空格子，序为false时，为画的格子
        // data[i - 1][j] 为左边格子，data[i][j - 1] 为下边格子，data[i - 1][j - 1] 为左下格子
        // 若为第一列
        if (i == 0){
            // 边界
            if (j ==0){
                // In the first column and first row the other three cells are off the board, so
                // only a filled cell gets a piece: the outer corner at its own lower-left.
                if (!isEmpty){
                    addImg(Direction.leftDownOut, i, j);
                }
            } else {
                // 若为画的格子
                if(!isEmpty) {
                    // 若为最后一行，则加一个左上外角
                    if (j == Data.row - 1)
                        addImg(Direction.leftUpOut, i, j + 1);
                    // 若下边不为空，则添加左上围墙和左下围墙
                    if (data[i][j - 1] != 0) {
                        addImg(Direction.leftUp, i, j);
                        addImg(Direction.leftDown, i, j);
                    } else // 若下边为空格，则添加左下外角
                        addImg(Direction.leftDownOut, i, j);
                } else // 若为空格且下边为画的格子，则添加左上外角
                    if (data[i][j-1] != 0) addImg(Direction.leftUpOut, i, j);
            }
        } else if (i == Data.col - 1){  // 若为最后一列
            // 若为第一行
            if (j == 0){
                // In the last column's first row the lower cells are off the board, so only this
                // cell and its left neighbour decide; a filled cell also needs the outer corner at
                // (i + 1, j), its lower-right, where every other cell is off the board.
                if (isEmpty){
                    if (data[i - 1][j] != 0) addImg(Direction.rightDownOut, i, j);
                } else {
                    addImg(Direction.rightDownOut, i + 1, j);
                    if (data[i - 1][j] != 0){
                        addImg(Direction.downRight, i, j);
                        addImg(Direction.downLeft, i, j);
                    } else
                        addImg(Direction.leftDownOut, i, j);
                }
            } else {
                // 若原格子为空格
                if (isEmpty){
                    // For an empty cell in the last column, the corner at (i + 1, j) has this cell
                    // above and the cell below beneath, with off-board cells to its right; it gets
                    // rightUpOut exactly when the cell below is filled.
                    if (data[i - 1][j] != 0){
                        // 若为最后一行，则在上边加右上外角
                        if (j == Data.row - 1)
                            addImg(Direction.rightUpOut, i, j + 1);
                        if (data[i - 1][j - 1] == 0){
                            if (data[i][j - 1] == 0){
                                addImg(Direction.rightDownOut, i, j);

                            } else{
                                // Example: left filled, lower-left empty, below filled is a
                                // diagonal pair, so two inner corners go at (i, j), plus the outer
                                // corner at (i + 1, j) above the filled cell below.
                                addImg(Direction.rightUpIn, i, j);
                                addImg(Direction.leftDownIn, i, j);
                                // 右上加外角
                                addImg(Direction.rightUpOut, i + 1, j);
                            }
                        } else {
                            if (data[i][j - 1] == 0){
                                // 添加右边围墙
                                addImg(Direction.rightUp, i, j);
                                addImg(Direction.rightDown, i, j);
                            } else {
                                addImg(Direction.rightUpIn, i, j);
                                // 右上加外角
                                addImg(Direction.rightUpOut, i + 1, j);
                            }
                        }

                    } else {
                        if (data[i - 1][j - 1] != 0){
                            if (data[i][j - 1] == 0){
                                addImg(Direction.rightUpOut, i, j);
                            } else {
                                addImg(Direction.upLeft, i, j);
                                addImg(Direction.upRight, i, j);
                                // 右上加外角
                                addImg(Direction.rightUpOut, i + 1, j);
                            }

                        } else {
                            if (data[i][j - 1] != 0){
                                addImg(Direction.leftUpOut, i, j);
                                addImg(Direction.rightUpOut, i + 1, j);
                            }
                        }
                    }
                } else { //原格子为画的格子
                    // For a filled cell in the last column, the corner at (i + 1, j) gets
                    // rightDownOut when the cell below is empty, or a right-side wall rightUp plus
                    // rightDown when it is filled. In the top row, (i + 1, j + 1) always gets
                    // rightUpOut.
                    if (j == Data.row - 1)
                        addImg(Direction.rightUpOut, i + 1, j + 1);
                    if (data[i - 1][j] != 0){
                        // In the top row the corner at (i, j + 1) has only the two cells below it,
                        // and both are filled here, so it gets a horizontal wall along the top
                        // edge.
                        if (j == Data.row - 1){
                            addImg(Direction.upRight, i, j + 1);
                            addImg(Direction.upLeft, i, j + 1);
                        }
                        if (data[i - 1][j - 1] == 0){
                            if (data[i][j - 1] == 0){
                                // 左下和右下都加
                                addImg(Direction.downLeft, i, j);
                                addImg(Direction.downRight, i, j);
                                // 右下添加一个外角
                                addImg(Direction.rightDownOut, i + 1, j);
                            } else{
                                addImg(Direction.leftDownIn, i, j);
                                addImg(Direction.rightUp, i + 1, j);
                                addImg(Direction.rightDown, i + 1, j);
                            }
                        } else {
                            if (data[i][j - 1] == 0){
                                addImg(Direction.rightDownIn, i, j);
                                // 右下角添加个外角
                                addImg(Direction.rightDownOut, i + 1, j);
                            } else {
                                // 右侧添加 围墙
                                addImg(Direction.rightUp, i + 1, j);
                                addImg(Direction.rightDown, i + 1, j);
                            }
                        }
                    } else {
                        // In the top row with the left cell empty, only this cell lies below (i, j
                        // + 1), so that point gets an outer corner.
                        if (j == Data.row - 1)
                            addImg(Direction.leftUpOut, i, j + 1);
                        if (data[i - 1][j - 1] != 0){
                            addImg(Direction.leftUpIn, i, j);
                            if (data[i][j - 1] == 0){
                                // 则右下添加内角和外角
                                addImg(Direction.rightDownIn, i, j);
                                // 右下角添加个外角
                                addImg(Direction.rightDownOut, i + 1, j);
                            } else {
                                addImg(Direction.rightUp, i + 1, j);
                                addImg(Direction.rightDown, i + 1, j);
                            }
                        } else{
                            if (data[i][j - 1] == 0){
                                // 则左下和右下添加外角
                                addImg(Direction.leftDownOut, i, j);
                                addImg(Direction.rightDownOut, i + 1, j);
                            } else {
                                addImg(Direction.rightUp, i + 1, j);
                                addImg(Direction.rightDown, i + 1, j);
                                addImg(Direction.leftUp, i, j);
                                addImg(Direction.leftDown, i, j);
                            }
                        }
                    }
                }

            }
        } else {
            // 若为第一行
            if (j == 0){
                // In the first row the lower cells are off the board: the left cell filled alone
                // gives rightDownOut, both filled give a bottom wall, and this cell alone gives
                // leftDownOut.
                if (isEmpty){
                    if (data[i - 1][j] != 0)
                        addImg(Direction.rightDownOut, i, j);
                } else {
                    if (data[i - 1][j] != 0){
                        addImg(Direction.downLeft, i, j);
                        addImg(Direction.downRight, i, j);
                    } else {
                        addImg(Direction.leftDownOut, i, j);
                    }
                }
            } else {
                // 原格子为空
                if (isEmpty){
                    if (data[i - 1][j] != 0){
                        // The corner above, at (i, j + 1), sees only the left cell filled below
                        // it, hence an outer corner.
                        if (j == Data.row - 1)
                            addImg(Direction.rightUpOut, i, j + 1);
                        if (data[i - 1][j - 1] != 0){
                            if (data[i][j - 1] != 0){
                                // Example: left, lower-left and below filled with this cell empty
                                // gives three filled cells, so one inner corner goes in this
                                // cell's quadrant.
                                addImg(Direction.rightUpIn, i, j);
                            } else{
                                addImg(Direction.rightUp, i, j);
                                addImg(Direction.rightDown, i, j);
                            }

                        } else {
                            // Example: left and below filled, lower-left and this cell empty is a
                            // diagonal pair, so inner corners go in both empty quadrants.
                            if (data[i][j - 1] != 0){
                                addImg(Direction.rightUpIn, i, j);
                                addImg(Direction.leftDownIn, i, j);

                            } else {
                                addImg(Direction.rightDownOut, i, j);
                            }
                        }
                    } else {
                        // With this cell and its left neighbour empty, only the lower pair can
                        // close this corner: both filled give a wall above them, and one alone
                        // gives an outer corner.
                        if (data[i - 1][j - 1] != 0){
                            if (data[i][j - 1] != 0){
                                addImg(Direction.upLeft, i, j);
                                addImg(Direction.upRight, i, j);
                            } else {
                                addImg(Direction.rightUpOut, i, j);
                            }
                        } else {
                            if (data[i][j - 1] != 0){
                                addImg(Direction.leftUpOut, i, j);
                            }
                        }
                    }
                } else {
                    // Example: left, lower-left and this cell filled with below empty gives
                    // rightDownIn; with all four filled nothing is added.
                    if (data[i - 1][j] != 0){
                        if (j == Data.row - 1){
                            addImg(Direction.upLeft, i, j + 1);
                            addImg(Direction.upRight, i, j + 1);
                        }

                        if (data[i - 1][j - 1] != 0){ // 不空
                            if (data[i][j - 1] == 0){
                                addImg(Direction.rightDownIn, i, j);
                            }
                        } else {
                            if (data[i][j - 1] != 0){
                                addImg(Direction.leftDownIn, i, j);
                            } else {
                                addImg(Direction.downLeft, i, j);
                                addImg(Direction.downRight, i, j);
                            }
                        }
                    } else {
                        if (j == Data.row - 1)
                        addImg(Direction.leftUpOut, i, j + 1);
                        // The lower-left cell filled with the left cell empty always gives
                        // leftUpIn, and if the cell below is also empty, the diagonal pair adds
                        // rightDownIn.
                        if (data[i - 1][j - 1] != 0){
                            addImg(Direction.leftUpIn, i, j);
                            if (data[i][j - 1] == 0)
                                addImg(Direction.rightDownIn, i, j);
                        } else {
                            if (data[i][j - 1] != 0){
                                addImg(Direction.leftUp, i, j);
                                addImg(Direction.leftDown, i, j);
                            } else {
                                addImg(Direction.leftDownOut, i, j);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Places one piece relative to grid point (i * GRID_WIDTH, j * GRID_HEIGHT), which can be one
     * past the last column or row. Sizes and offsets are fixed pixels: strips are 4 by 32 and
     * reach 32 pixels from the point, and corners are 36 by 36, overlapping the strips by 4.
     */
    private void addImg(Direction direction, int i, int j){
        Image img = null;
        switch (direction){
            case leftUpIn:
                img = new Image(boardinside);
                img.setOrigin(16, 16);
                img.setRotation(180);
                img.setBounds(i * screen.GRID_WIDTH - 32, j * screen.GRID_HEIGHT + 4, 36, 36);
                break;
            case leftUpOut:
                img = new Image(boardoutside);
                img.setOrigin(18, 18);
                img.setRotation(-180);
                img.setBounds(i * screen.GRID_WIDTH - 4, j * screen.GRID_HEIGHT - 32, 36, 36);
                break;
            case leftDownIn:
                img = new Image(boardinside);
                img.setOrigin(16, 16);
                img.setRotation(-90);
                img.setBounds(i * screen.GRID_WIDTH - 36, j * screen.GRID_HEIGHT - 32, 36, 36);
                break;
            case leftDownOut:
                img = new Image(boardoutside);
                img.setOrigin(18, 18);
                img.setRotation(-90);
                img.setBounds(i * screen.GRID_WIDTH - 4, j * screen.GRID_HEIGHT - 4, 36, 36);
                break;
            case rightUpIn:
                img = new Image(boardinside);
                img.setOrigin(16, 16);
                img.setRotation(90);
                img.setBounds(i * screen.GRID_WIDTH + 4, j * screen.GRID_HEIGHT, 36, 36);
                break;
            case rightUpOut:
                img = new Image(boardoutside);
                img.setOrigin(18, 18);
                img.setRotation(90);
                img.setBounds(i * screen.GRID_WIDTH - 36 + 4, j * screen.GRID_HEIGHT - 32, 36, 36);
                break;
            // Unrotated, the square covers x..x+36 and y-36..y, filling the quadrant below and to
            // the right of the point.
            case rightDownIn:
                img = new Image(boardinside);
                img.setBounds(i * screen.GRID_WIDTH, j * screen.GRID_HEIGHT - 36, 36, 36);
                break;
            case rightDownOut:
                img = new Image(boardoutside);
                img.setBounds(i * screen.GRID_WIDTH - 36 + 4, j * screen.GRID_HEIGHT - 4, 36, 36);
                break;
            // Covers x-4..x by y..y+32: a strip just left of the vertical grid line, above the
            // point; leftDown is the same strip below the point.
            case leftUp:
                img = new Image(boardedge);
                img.setBounds(i * screen.GRID_WIDTH - 4, j * screen.GRID_HEIGHT, 4, 32);
                break;
            // Rotating the 4 by 32 strip 90 degrees counterclockwise about the default origin (0,
            // 0) turns it into a bar reaching left of x, so the +32 and -4 offsets put it over
            // x..x+32 by y-4..y, under the horizontal line to the right.
            case downRight:
                img = new Image(boardedge);
                img.setRotation(90);
                img.setBounds(i * screen.GRID_WIDTH + 32, j * screen.GRID_HEIGHT - 4, 4, 32);
                break;
            // Rotating -90 about (0, 0) makes the bar reach right and down, so the -32 and +4
            // offsets put it over x-32..x by y..y+4, above the line to the left.
            case upRight:
                img = new Image(boardedge);
                img.setRotation(-90);
                img.setBounds(i * screen.GRID_WIDTH - 32, j * screen.GRID_HEIGHT + 4, 4, 32);
                break;
            // With the origin at the strip's centre (2, 16), the 180 rotation flips the texture in
            // place, covering x..x+4 by y..y+32, the mirror of leftUp across the vertical line.
            case rightUp:
                img = new Image(boardedge);
                img.setOrigin(2, 16);
                img.setRotation(180);
                img.setBounds(i * screen.GRID_WIDTH, j * screen.GRID_HEIGHT, 4, 32);
                break;
            case leftDown:
                img = new Image(boardedge);
                img.setBounds(i * screen.GRID_WIDTH - 4, j * screen.GRID_HEIGHT - 32, 4, 32);
                break;
            case rightDown:
                img = new Image(boardedge);
                img.setOrigin(2, 16);
                img.setRotation(180);
                img.setBounds(i * screen.GRID_WIDTH, j * screen.GRID_HEIGHT - 32, 4, 32);
                break;
            // Same rotation as upRight without the -32 shift, so it covers x..x+32 by y..y+4.
            case upLeft:
                img = new Image(boardedge);
                img.setRotation(-90);
                img.setBounds(i * screen.GRID_WIDTH, j * screen.GRID_HEIGHT + 4, 4, 32);
                break;
            // Same rotation as downRight without the +32 shift, so it covers x-32..x by y-4..y.
            case downLeft:
                img = new Image(boardedge);
                img.setRotation(90);
                img.setBounds(i * screen.GRID_WIDTH, j * screen.GRID_HEIGHT - 4, 4, 32);
                break;
        }
        // Every Direction constant has a case above, so img is set by the time it is added.
        addActor(img);
    }

    /**
     * The eight In and Out constants name 36 by 36 corner pieces and the other eight name 4 by 32
     * strips; fillEdge chooses them and addImg positions each one relative to a grid point.
     */
    public enum Direction{
        leftUpIn,
        leftUpOut,
        leftDownIn,
        leftDownOut,
        rightUpIn,
        rightUpOut,
        rightDownIn,
        rightDownOut,

        leftUp,    // 左上竖杆 x的坐标减4，  y的坐标不变，width为4
        downRight, // 右下横杆
        upRight,   // 右上横杆
        rightUp,   // 右竖杆

        leftDown,  // 左下横杆 x的坐标减4，  y的坐标减32，width为4 origin 0，0，degree 0；
        rightDown, // 右串竖杆 x的坐标 ，   y的坐标 减 32，width为4 orig 2,16, degree 180；
        upLeft,    // 上窜横杆 x的坐标,    y的坐标 + 4，height 为 4
        downLeft,  // 下窜横杆 x的坐标,    y的坐标 - 4，height 为 4

    }
}
